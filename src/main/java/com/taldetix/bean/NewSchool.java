/*
 * Holds a school's id and university_name, both as strings, with plain getters and setters.
 */
package com.taldetix.bean;

public class NewSchool {
	
	private String id;

	private String university_name;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUniversity_name() {
		return this.university_name;
	}

	public void setUniversity_name(String university_name) {
		this.university_name = university_name;
	}
}
