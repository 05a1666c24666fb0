/*
 * Holds one recommended topic as three text fields (id, name and description) with plain getters
 * and setters; it checks nothing, and any field left unset stays null.
 */
package com.taldetix.bean;

/**
 * 推荐话题实体类 (TopicList adds topic_avatar)
 */
public class TopicCommend {

	private String topic_id;
	private String topic_name;
	private String topic_description;

	public String getTopic_description() {
		return topic_description;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public void setTopic_description(String topic_description) {
		this.topic_description = topic_description;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
	}

}
