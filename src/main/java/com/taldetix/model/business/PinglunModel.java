/*
 * Holds one page of a paged response: a status code, a reasons message, a PingLuns results object,
 * the page number and a hasmore flag.
 */
package com.taldetix.model.business;

import com.taldetix.bean.PingLuns;

public class PinglunModel {

	private int code;
	private int page;
	private boolean hasmore;
	private String reasons;
	private PingLuns results;
	public int getCode() {
		return code;
	}
	public int getPage() {
		return page;
	}
	public String getReasons() {
		return reasons;
	}
	public PingLuns getResults() {
		return results;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public void setResults(PingLuns results) {
		this.results = results;
	}
	/**
	 * The field is hasmore while the accessors are isHasMore and setHasMore; field-based parsers
	 * such as Gson match the field name hasmore, not these methods.
	 */
	public boolean isHasMore() {
		return hasmore;
	}
	public void setHasMore(boolean hasmore) {
		this.hasmore = hasmore;
	}
	
}
