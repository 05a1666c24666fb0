package com.taldetix.model.topic.header;

import com.taldetix.bean.TopicResult;
import com.taldetix.model.base.BaseModel;

/**
 * results is com.taldetix.bean.TopicResult, a different class from the topic.detail one.
 */
public class TopicModel extends BaseModel {
	private TopicResult results;

	public TopicResult getResults() {
		return results;
	}

	public void setResults(TopicResult results) {
		this.results = results;
	}

}
