package com.taldetix.model.topic.detail;

import com.taldetix.model.base.BaseModel;

/**
 * Uses the TopicResult in this package, not com.taldetix.bean.TopicResult.
 */
public class TopicDetailModel extends BaseModel {
	private TopicResult results;

	public TopicResult getResults() {
		return results;
	}

	public void setResults(TopicResult results) {
		this.results = results;
	}

}
