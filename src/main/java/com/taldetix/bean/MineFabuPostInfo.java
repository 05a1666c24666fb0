/*
 * Holds one post's fields with plain getters and setters: title, description, image, price,
 * category and channel ids, owner, time, distance, like and comment counts, the like_you flag, and
 * the poster's name, avatar and relationship. No method checks or converts a value, so each field
 * keeps exactly what was last set.
 */
package com.taldetix.bean;

public class MineFabuPostInfo {
	/**
	 * The post id is an int, while owner_id below is a String, so comparing the two needs a
	 * conversion.
	 */
	private int id;
	private String post_title;
	private String post_description;
	private String post_image;
	/**
	 * Price, time and distance are kept as text; any arithmetic or sorting on them needs parsing
	 * first.
	 */
	private String price;
	private int category_id;
	private int channel_id;
	private String owner_id;
	private String time;
	private String distance;
	/**
	 * The counts are plain ints and start at 0 until set; nothing keeps like_count in step with
	 * like_you.
	 */
	private int like_count;
	private int comment_count;
	private boolean like_you;
	private String name;

	private String avatar;
	private String relationship;
	
	/**
	 * As a boolean property its getter is named isLike_you rather than getLike_you.
	 */
	public boolean isLike_you() {
		return like_you;
	}
	public void setLike_you(boolean like_you) {
		this.like_you = like_you;
	}
	public int getLike_count() {
		return like_count;
	}
	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}
	public int getComment_count() {
		return comment_count;
	}
	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}
	
	public String getPost_title() {
		return post_title;
	}

	public void setPost_title(String post_title) {
		this.post_title = post_title;
	}

	public String getPost_description() {
		return post_description;
	}

	public void setPost_description(String post_description) {
		this.post_description = post_description;
	}


	public String getPost_image() {
		return post_image;
	}

	public void setPost_image(String post_image) {
		this.post_image = post_image;
	}

	
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	public String getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getRelationship() {
		return relationship;
	}
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getCategory_id() {
		return category_id;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public int getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(int channel_id) {
		this.channel_id = channel_id;
	}
}
