/*
 * Holds a topic's TopicDetail together with one page of its PostInfo posts, the page number and a
 * hasmore flag. Each getter returns the stored object itself.
 */
package com.taldetix.model.topic.detail;

import com.taldetix.bean.PostInfo;
import com.taldetix.bean.TopicDetail;

import java.util.ArrayList;

public class TopicResult {
	private TopicDetail detail;
	private int page;
	private ArrayList<PostInfo> posts;
	/**
	 * The boolean accessors are isHasmore and setHasmore, matching the lowercase field name.
	 */
	private boolean hasmore;

	public TopicDetail getDetail() {
		return detail;
	}

	public int getPage() {
		return page;
	}

	public ArrayList<PostInfo> getPosts() {
		return posts;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setDetail(TopicDetail detail) {
		this.detail = detail;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPosts(ArrayList<PostInfo> posts) {
		this.posts = posts;
	}
}
