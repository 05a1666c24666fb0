/*
 * Holds one comment: id, content, time, the author's avatar, nickname, owner id and relationship,
 * an order number, a like count and the like_you flag.
 */
package com.taldetix.bean;

public class PingLunInfo {
   /**
    * Compares only the id field, and a null argument throws NullPointerException. Because the
    * parameter is PingLunInfo rather than Object, this overloads equals instead of overriding it:
    * only direct calls with a PingLunInfo argument use it, while ArrayList.contains, indexOf and
    * remove still compare by identity.
    */
   public boolean equals(PingLunInfo pingLunInfo) {
	return this.getId()==pingLunInfo.getId();
   }

private int id;
	
	private String option_content;
	
	private String option_time;
	
	private String avatar;
	
	/**
	 * The order number is an int that defaults to 0 until set, so unset comments all share order
	 * 0.
	 */
	private int order;
	
	private int like_count;
	private boolean like_you;
	
	/**
	 * The owner_id is an int here, while MineFabuPostInfo stores its owner_id as a String.
	 */
	private int owner_id;
	private String nickname;
	private String relationship;
	

	public int getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(int owner_id) {
		this.owner_id = owner_id;
	}

	public int getId() {
		return this.id;
	}

	public boolean isLike_you() {
		return like_you;
	}

	public void setLike_you(boolean like_you) {
		this.like_you = like_you;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOption_content() {
		return this.option_content;
	}

	public void setOption_content(String option_content) {
		this.option_content = option_content;
	}

	public String getOption_time() {
		return this.option_time;
	}

	public void setOption_time(String option_time) {
		this.option_time = option_time;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getOrder() {
		return this.order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getLike_count() {
		return like_count;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}
	
}
