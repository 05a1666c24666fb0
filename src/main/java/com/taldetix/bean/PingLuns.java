/*
 * Holds two PingLunInfo lists, comments and topcomments, each set and returned as the same list
 * object with no copying.
 */
package com.taldetix.bean;

import java.util.ArrayList;

public class PingLuns {

	
	private ArrayList<PingLunInfo> comments;
	private ArrayList<PingLunInfo> topcomments;
	public ArrayList<PingLunInfo> getComments() {
		return comments;
	}
	public ArrayList<PingLunInfo> getTopcomments() {
		return topcomments;
	}
	public void setComments(ArrayList<PingLunInfo> comments) {
		this.comments = comments;
	}
	public void setTopcomments(ArrayList<PingLunInfo> topcomments) {
		this.topcomments = topcomments;
	}
	
}
