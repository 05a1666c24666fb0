/*
 * Another school record. Here school_id is a String rather than School's int, and academy data can
 * be held both as text and as a JSONArray; the two are set independently.
 */
package com.taldetix.bean;

import org.json.JSONArray;

public class SchoolsBean {
	/**
	 * The fields are public, so code can assign them directly and skip the setters, which add
	 * nothing beyond assignment anyway.
	 */
	public String academys;
	public JSONArray jsona;
	public String school_id;
	public String school_name;
	public String getAcademys() {
		return academys;
	}
	public JSONArray getJsona() {
		return jsona;
	}
	public String getSchool_id() {
		return school_id;
	}
	public String getSchool_name() {
		return school_name;
	}
	public void setAcademys(String academys) {
		this.academys = academys;
	}
	public void setJsona(JSONArray jsona) {
		this.jsona = jsona;
	}
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
	

}
