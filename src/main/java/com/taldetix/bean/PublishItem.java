/*
 * Bundles a title, an int array, a channel id and a category id, all set by the constructor and
 * changeable later through setters.
 */
package com.taldetix.bean;

public class PublishItem {

	private String title;
	private int[] drawableId;
	private int channelId;
	private int categoryId;

	/**
	 * Takes the array first and the title second, unlike the field order. The array is stored by
	 * reference, so later changes the caller makes to it are seen through getDrawableId.
	 */
	public PublishItem(int[] drawableId, String title, int channelId,
			int categoryId) {
		this.drawableId = drawableId;
		this.title = title;
		this.channelId = channelId;
		this.categoryId = categoryId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getChannelId() {
		return channelId;
	}

	public int[] getDrawableId() {
		return drawableId;
	}

	public String getTitle() {
		return title;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setDrawableId(int[] drawableId) {
		this.drawableId = drawableId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
