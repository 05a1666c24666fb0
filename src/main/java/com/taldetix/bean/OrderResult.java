/*
 * Carries one page of OrderInfo results with a page number and a hasmore flag; getPosts returns
 * the stored list itself, not a copy.
 */
package com.taldetix.bean;

import java.util.ArrayList;

public class OrderResult {

	private int page;
	private ArrayList<OrderInfo> posts;
	private boolean hasmore;
	public int getPage() {
		return page;
	}
	public ArrayList<OrderInfo> getPosts() {
		return posts;
	}
	public boolean isHasmore() {
		return hasmore;
	}
	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setPosts(ArrayList<OrderInfo> posts) {
		this.posts = posts;
	}
	
}
