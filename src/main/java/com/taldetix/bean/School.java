/*
 * Describes one school by name, numeric id and icon, and holds the list of Academy objects below
 * it, so Province, School and Academy form a three-level tree.
 */
package com.taldetix.bean;

import java.util.ArrayList;

public class School {

	private String school_name;
	private int school_id;
	private String school_icon;
	/**
	 * Stored as given and returned as the same list; it stays null until setAcademys runs.
	 */
	private ArrayList<Academy> academys;

	public ArrayList<Academy> getAcademys() {
		return academys;
	}

	public String getSchool_icon() {
		return school_icon;
	}

	public int getSchool_id() {
		return school_id;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setAcademys(ArrayList<Academy> academys) {
		this.academys = academys;
	}

	public void setSchool_icon(String school_icon) {
		this.school_icon = school_icon;
	}

	public void setSchool_id(int school_id) {
		this.school_id = school_id;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
}
