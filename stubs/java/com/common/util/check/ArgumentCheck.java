// Stand-in for the argument-check helper bundled with the OSS SDK (not served by any registry): only the members this app calls.
package com.common.util.check;

public class ArgumentCheck {

	/**
	 * Throws IllegalArgumentException with message when value is null or empty.
	 */
	public static void checkNotEmpty(String value, String message) {
		if (value == null || value.length() == 0) {
			throw new IllegalArgumentException(message);
		}
	}
}
