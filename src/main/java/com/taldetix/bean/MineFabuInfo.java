/*
 * Carries one page of MineFabuPostInfo posts with a page number and a hasmore flag.
 */
package com.taldetix.bean;

import java.util.ArrayList;

public class MineFabuInfo {
	private int page;
	private ArrayList<MineFabuPostInfo> posts;
	private boolean hasmore;

	
	/**
	 * The posts field is read and written only through getFabuinfo and setFabuinfo, since no
	 * getPosts or setPosts exists.
	 */
	public ArrayList<MineFabuPostInfo> getFabuinfo() {
		return posts;
	}
	public int getPage() {
		return page;
	}
	public boolean isHasmore() {
		return hasmore;
	}
	public void setFabuinfo(ArrayList<MineFabuPostInfo> posts) {
		this.posts = posts;
	}
	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
}
