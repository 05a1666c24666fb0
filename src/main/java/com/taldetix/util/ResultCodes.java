package com.taldetix.util;

public class ResultCodes {

	/**
	 * Category 43 (代购, purchase on behalf) is the one whose posts carry a price and an order
	 * button (PublishActivity asks a price for it too).
	 */
	public static boolean isSpecialCode(int categoryId) {
		return categoryId == 43;
	}
}
