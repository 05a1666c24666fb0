/*
 * Holds a status code, a reasons message and a MineFabuInfo result.
 */
package com.taldetix.model.mine;

import com.taldetix.bean.MineFabuInfo;

public class MineFabuModle {
	private MineFabuInfo results;
	private int code;
	private String reasons;
	/**
	 * The accessors are named getMinefabuinfo and setMinefabuinfo, but the field is results, so
	 * field-based Gson parsing fills results directly.
	 */
	public MineFabuInfo getMinefabuinfo() {
		return results;
	}
	public int getCode() {
		return code;
	}
	public String getReasons() {
		return reasons;
	}
	public void setMinefabuinfo(MineFabuInfo results) {
		this.results = results;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	
}
