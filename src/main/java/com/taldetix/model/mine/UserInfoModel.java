/*
 * Holds a status code, a reasons message and a UserInfo results object; it declares code and
 * reasons itself rather than extending BaseModel.
 */
package com.taldetix.model.mine;

import com.taldetix.bean.UserInfo;

public class UserInfoModel {
	private int code;
	private String reasons;
	private UserInfo results;
	public int getCode() {
		return code;
	}
	public String getReasons() {
		return reasons;
	}
	public UserInfo getResults() {
		return results;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public void setResults(UserInfo results) {
		this.results = results;
	}
	
}
