/*
 * Holds access_token, school_id and info_status strings with getters and setters; it has the same
 * fields as LoginPlatform but no toString override, so printing it gives Object's default text.
 */
package com.taldetix.bean;

public class NormalLoginInfo {
	private String access_token;
	private String school_id;
	private String info_status;
	public String getAccess_token() {
		return access_token;
	}
	public String getInfo_status() {
		return info_status;
	}
	public String getSchool_id() {
		return school_id;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setInfo_status(String info_status) {
		this.info_status = info_status;
	}
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
}
