/*
 * Holds a status code, a reasons message and a LoginPlatform results object, declaring all three
 * fields itself instead of inheriting code and reasons from BaseModel.
 */
package com.taldetix.model.platform;

import com.taldetix.bean.LoginPlatform;

public class LoginPlatformModel {
	private int code;
	private String reasons;
	private LoginPlatform results;

	public int getCode() {
		return code;
	}
	public String getReasons() {
		return reasons;
	}
	public LoginPlatform getResults() {
		return results;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public void setResults(LoginPlatform results) {
		this.results = results;
	}
}
