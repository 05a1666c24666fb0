/*
 * Response holder that LoadPostsTask fills with Gson from the post-list JSON: a numeric code, a
 * reasons message and a BusinessInfo results object.
 */
package com.taldetix.model.business;

import com.taldetix.bean.BusinessInfo;

public class BusinessModel {
	private int code;
	private String reasons;
	public int getCode() {
		return code;
	}
	public String getReasons() {
		return reasons;
	}
	public BusinessInfo getResults() {
		return results;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public void setResults(BusinessInfo results) {
		this.results = results;
	}
	/**
	 * Declared after the accessors, but Gson maps fields by name, so its position does not matter.
	 */
	private BusinessInfo results;
}
