/*
 * Pairs two lists: banner entries of type TopicIndex and recommended entries of type TopicItem.
 * Each list stays null until its setter runs.
 */
package com.taldetix.bean;

import java.util.ArrayList;

/**
 * 广告和话题实体类
 * 
 *
 */
public class TopicResult {

	private ArrayList<TopicIndex> banner;
	private ArrayList<TopicItem> recommend;

	public ArrayList<TopicIndex> getBanner() {
		return banner;
	}

	public ArrayList<TopicItem> getRecommend() {
		return recommend;
	}

	public void setBanner(ArrayList<TopicIndex> banner) {
		this.banner = banner;
	}

	public void setRecommend(ArrayList<TopicItem> recommend) {
		this.recommend = recommend;
	}

}
