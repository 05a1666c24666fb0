// Stand-in for a small check helper bundled with the OSS SDK (not served by any registry): only the members this app calls.
package com.a.a.a;

public class b_2 {

	/**
	 * Not-null check: throws NullPointerException with message when value is null.
	 */
	public static void b(Object value, String message) {
		if (value == null) {
			throw new NullPointerException(message);
		}
	}

	/**
	 * True when value is null or empty.
	 */
	public static boolean e(String value) {
		return value == null || value.length() == 0;
	}
}
