// Stand-in for the ZrcListView library (not served by any registry): only the members this app calls.
package com.zrc.widget;

/**
 * Called when a ZrcListView starts a refresh (pulled down and released) or a load-more (the last
 * row came into view).
 */
public interface aa {
	void a();
}
