/*
 * Adds a topic_avatar field and its accessors to whatever TopicCommend already declares.
 */
package com.taldetix.bean;

/**
 * 话题列表实体类
 * 
 *
 */
public class TopicList extends TopicCommend {

	private String topic_avatar;

	public String getTopic_avatar() {
		return topic_avatar;
	}

	public void setTopic_avatar(String topic_avatar) {
		this.topic_avatar = topic_avatar;
	}

}
