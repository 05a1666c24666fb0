package com.taldetix.model.mine;

import com.taldetix.bean.AddressInfo;
import com.taldetix.model.base.BaseModel;

import java.util.ArrayList;

/**
 * Address list response; code and reasons are inherited from BaseModel.
 */
public class AddressInfoModel extends BaseModel {
	private ArrayList<AddressInfo> results;

	public ArrayList<AddressInfo> getResults() {
		return results;
	}

	public void setResults(ArrayList<AddressInfo> results) {
		this.results = results;
	}

}
