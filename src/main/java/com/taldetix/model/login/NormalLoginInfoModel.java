/*
 * Adds a NormalLoginInfo results object to the status code and reasons that BaseModel already
 * holds.
 */
package com.taldetix.model.login;

import com.taldetix.bean.NormalLoginInfo;
import com.taldetix.model.base.BaseModel;

public class NormalLoginInfoModel extends BaseModel{
	private NormalLoginInfo results;

	public NormalLoginInfo getResults() {
		return results;
	}

	public void setResults(NormalLoginInfo results) {
		this.results = results;
	}
}
