/*
 * Holds the status code and reasons message that several response models inherit, each subclass
 * adding its own results field.
 */
package com.taldetix.model.base;

public class BaseModel {
	
	private int code;
	private String reasons;
	public int getCode() {
		return code;
	}
	public String getReasons() {
		return reasons;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	
	

}
