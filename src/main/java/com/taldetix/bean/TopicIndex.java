/*
 * Holds one topic banner entry as text: the topic's id and name plus the banner image path, with
 * plain accessors; unset fields stay null.
 */
package com.taldetix.bean;

/**
 * 话题广告(banner)实体类; topic_banner is a path relative to ApiUrls.IMAGE_BASE_URL.
 */
public class TopicIndex {

	private String topic_id;
	private String topic_name;
	private String topic_banner;

	public String getTopic_banner() {
		return topic_banner;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public void setTopic_banner(String topic_banner) {
		this.topic_banner = topic_banner;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
	}

}
