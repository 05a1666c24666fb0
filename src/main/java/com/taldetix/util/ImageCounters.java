package com.taldetix.util;

/**
 * Screen metrics taken at start (StartActivity), in pixels: the screen width, four fifths of it
 * and the screen height.
 */
public class ImageCounters {
	public static int screenWidth;
	public static int fourFifthsWidth;
	public static int screenHeight;
}
