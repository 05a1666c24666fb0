/*
 * Holds a response with a status code, a reasons message and one Favourite as results; it declares
 * code and reasons itself instead of extending BaseModel.
 */
package com.taldetix.model.business;

import com.taldetix.bean.Favourite;

public class FavouriteModel {
	private int code;
	private String reasons;
	private Favourite results;
	public int getCode() {
		return code;
	}
	public String getReasons() {
		return reasons;
	}
	public Favourite getResults() {
		return results;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public void setResults(Favourite results) {
		this.results = results;
	}
}
