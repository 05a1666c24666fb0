/*
 * Holds one search term together with its count, id, channel id and creation time. Each of these
 * is a String with a plain getter and setter.
 */
package com.taldetix.bean;

public class SearchKey {

	private String searchname;
	/**
	 * A String, so ranking terms by count needs parsing first; as text "100" sorts before "20".
	 */
	private String searchcount;
	private String id;
	private String channel_id;
	private String create_time;

	public String getChannel_id() {
		return channel_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getId() {
		return id;
	}

	public String getSearchcount() {
		return searchcount;
	}

	public String getSearchname() {
		return searchname;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSearchcount(String searchcount) {
		this.searchcount = searchcount;
	}

	public void setSearchname(String searchname) {
		this.searchname = searchname;
	}

}
