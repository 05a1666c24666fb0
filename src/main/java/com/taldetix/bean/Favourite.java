/*
 * Holds favorite_count and favorite_you as strings with plain accessors; the count is kept as
 * text, not a number.
 */
package com.taldetix.bean;

public class Favourite {
	
	private String favorite_count;

	private String favorite_you;

	public String getFavorite_count() {
		return this.favorite_count;
	}

	public void setFavorite_count(String favorite_count) {
		this.favorite_count = favorite_count;
	}

	public String getFavorite_you() {
		return this.favorite_you;
	}

	public void setFavorite_you(String favorite_you) {
		this.favorite_you = favorite_you;
	}
	
}
