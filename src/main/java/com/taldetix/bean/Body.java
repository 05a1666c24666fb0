/*
 * Plain data holder for a push notification body: four strings with getters and setters and no
 * logic or validation, so any field may be null.
 */
package com.taldetix.bean;

/**
 * Notification body of a push message (PayLoad.body).
 */
public class Body {

	private String ticker;
	private String title;
	private String text;
	private String after_open;

	public String getAfter_open() {
		return after_open;
	}

	public String getText() {
		return text;
	}

	public String getTicker() {
		return ticker;
	}

	public String getTitle() {
		return title;
	}

	public void setAfter_open(String after_open) {
		this.after_open = after_open;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTicker(String ticker) {
		this.ticker = ticker;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
