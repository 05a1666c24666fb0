/*
 * Holds a status code, a reasons message and a list of School entries as results.
 */
package com.taldetix.model.register;

import com.taldetix.bean.School;

import java.util.ArrayList;

public class NewSchoolModel {
	private int code;
	private String reasons;
	/**
	 * Null until set; getResults returns this same list object, so changes a caller makes to it
	 * change the model's list.
	 */
	private  ArrayList<School> results;
	public int getCode() {
		return code;
	}
	public String getReasons() {
		return reasons;
	}
	public ArrayList<School> getResults() {
		return results;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public void setResults( ArrayList<School> results) {
		this.results = results;
	}
	

}
