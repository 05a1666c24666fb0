/*
 * Holds a status code, a reasons message and an UpdateCheck results object, declaring code and
 * reasons itself rather than extending BaseModel.
 */
package com.taldetix.model.update;

import com.taldetix.bean.UpdateCheck;

public class UpdateCheckModel {
	private int code;
	private String reasons;
	private UpdateCheck results;
	public int getCode() {
		return code;
	}
	public String getReasons() {
		return reasons;
	}
	public UpdateCheck getResults() {
		return results;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public void setResults(UpdateCheck results) {
		this.results = results;
	}
	
	
}
