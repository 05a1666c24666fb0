/*
 * Groups schools under a province name. The setter keeps the caller's list itself rather than a
 * copy, so later changes to that list show through getSchools.
 */
package com.taldetix.bean;

import java.util.ArrayList;

public class Province {
	private String province;
	private ArrayList<School> schools;

	public String getProvince() {
		return province;
	}

	public ArrayList<School> getSchools() {
		return schools;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSchools(ArrayList<School> schools) {
		this.schools = schools;
	}

}
