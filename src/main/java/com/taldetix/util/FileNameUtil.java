package com.taldetix.util;

public class FileNameUtil {

	/**
	 * Object name for an upload: the user's phone, the time and, when given, the photo's sequence
	 * number, e.g. 13800000000_1420070400000_2.jpg.
	 */
	public static String buildFileName(String phone, String sequence) {
		String name = phone + "_" + System.currentTimeMillis();
		if (sequence != null) {
			name = name + "_" + sequence;
		}
		return name + ".jpg";
	}
}
