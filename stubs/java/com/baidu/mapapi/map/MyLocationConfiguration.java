// Stand-in for the Baidu map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * How a map shows the user's location. The app only declares a field of the LocationMode type
 * and never sets it.
 */
public class MyLocationConfiguration {

	public enum LocationMode {
	}
}
