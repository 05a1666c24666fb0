/*
 * Holds an academy's name and numeric id with plain getters and setters, and implements
 * Serializable so instances can pass through Java serialization.
 */
package com.taldetix.bean;

import java.io.Serializable;

public class Academy implements Serializable{

	private String academy_name;
	private int academy_id;
	public String getAcademy_name() {
		return academy_name;
	}
	public void setAcademy_name(String academy_name) {
		this.academy_name = academy_name;
	}
	public int getAcademy_id() {
		return academy_id;
	}
	public void setAcademy_id(int academy_id) {
		this.academy_id = academy_id;
	}
	
}
