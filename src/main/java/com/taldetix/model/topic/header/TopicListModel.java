/*
 * Extends BaseModel with one page of TopicItem results, the page number and a hasmore flag.
 */
package com.taldetix.model.topic.header;

import com.taldetix.bean.TopicItem;
import com.taldetix.model.base.BaseModel;

import java.util.ArrayList;

public class TopicListModel extends BaseModel {
	private int page;
	private ArrayList<TopicItem> results;
	/**
	 * Defaults to false, and page defaults to 0, when a parsed response leaves them out.
	 */
	private boolean hasmore;

	public int getPage() {
		return page;
	}

	public ArrayList<TopicItem> getResults() {
		return results;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setResults(ArrayList<TopicItem> results) {
		this.results = results;
	}

}
