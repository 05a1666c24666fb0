/*
 * Extends BaseModel with a list of SearchKey entries as results; getResults hands back the stored
 * list itself, not a copy.
 */
package com.taldetix.model.search;

import com.taldetix.bean.SearchKey;
import com.taldetix.model.base.BaseModel;

import java.util.ArrayList;

public class SearchKeyModel extends BaseModel{
	private ArrayList<SearchKey> results;

	public ArrayList<SearchKey> getResults() {
		return results;
	}

	public void setResults(ArrayList<SearchKey> results) {
		this.results = results;
	}
	
}
