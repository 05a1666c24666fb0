package com.taldetix.util;

/**
 * Screen metrics taken at start (StartActivity): uploadCount is the screen width in pixels,
 * failCount four fifths of it, totalCount the height; screenWidth/screenHeight are the width and
 * height as such.
 */
public class ImageCounters {
	public static int uploadCount;
	public static int failCount;
	public static int totalCount;
	public static int screenWidth;
	public static int screenHeight;
}
