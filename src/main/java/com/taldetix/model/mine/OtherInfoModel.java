/*
 * Extends BaseModel with an OtherUserInfo results object next to the inherited status code and
 * reasons text.
 */
package com.taldetix.model.mine;

import com.taldetix.bean.OtherUserInfo;
import com.taldetix.model.base.BaseModel;

public class OtherInfoModel extends BaseModel{
	private OtherUserInfo results;

	public OtherUserInfo getResults() {
		return results;
	}

	public void setResults(OtherUserInfo results) {
		this.results = results;
	}

}
