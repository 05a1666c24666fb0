package com.taldetix.bean;

/**
 * Envelope whose results is a plain string (the user's radish count).
 */
public class RadishModel {

	private int code;
	private String reasons;
	private String results;
	public int getCode() {
		return code;
	}
	public String getReasons() {
		return reasons;
	}
	public String getResults() {
		return results;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public void setResults(String results) {
		this.results = results;
	}

}
