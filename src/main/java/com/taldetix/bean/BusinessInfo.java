/*
 * Carries one page of PostInfo posts, its page number and a hasmore flag; getPosts returns the
 * stored list itself, so changes through it change this object.
 */
package com.taldetix.bean;

import java.util.ArrayList;

public class BusinessInfo {

	private int page;
	private ArrayList<PostInfo> posts;
	private boolean hasmore;

	public boolean isHasmore() {
		return hasmore;
	}
	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public ArrayList<PostInfo> getPosts() {
		return posts;
	}
	public void setPosts(ArrayList<PostInfo> posts) {
		this.posts = posts;
	}
}
