/*
 * Carries one topic's name, id, description, avatar and three counters, all as Strings. The
 * getters and setters store and return whatever they are given.
 */
package com.taldetix.bean;

/**
 * 话题详情实体类
 * 
 *
 */
public class TopicDetail {

	private String topic_name;
	private String topic_id;
	private String topic_description;
	private String topic_avatar;
	/**
	 * The discuss, read and participate counters are held as text. Parse them before adding or
	 * comparing them, and expect null when a value was never set.
	 */
	private String discuss;
	private String read;
	private String participate;

	public String getDiscuss() {
		return discuss;
	}

	public String getParticipate() {
		return participate;
	}

	public String getRead() {
		return read;
	}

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

	public void setDiscuss(String discuss) {
		this.discuss = discuss;
	}

	public void setParticipate(String participate) {
		this.participate = participate;
	}

	public void setRead(String read) {
		this.read = read;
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
