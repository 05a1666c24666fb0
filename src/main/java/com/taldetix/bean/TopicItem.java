/*
 * Holds one entry of a topic list (id, name, avatar and description) as text with plain accessors.
 * It implements Serializable, and every field is a String, so a whole item can be put into an
 * Intent or Bundle.
 */
package com.taldetix.bean;

import java.io.Serializable;

/**
 * 话题列表项实体类
 */
public class TopicItem implements Serializable {

	private String topic_id;
	private String topic_name;
	private String topic_avatar;
	private String topic_description;

	public String getTopic_avatar() {
		return topic_avatar;
	}

	public String getTopic_description() {
		return topic_description;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public void setTopic_avatar(String topic_avatar) {
		this.topic_avatar = topic_avatar;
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
