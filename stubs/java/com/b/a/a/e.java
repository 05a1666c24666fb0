// Stand-in for a swipe-to-dismiss list helper library (not served by any registry): only the members this app calls.
package com.b.a.a;

import android.widget.ListView;

/**
 * Told which rows of a ListView were swiped away (ListView positions, highest first); the
 * callback removes them from its data. Register it with SwipeDismissTouchListener.
 */
public interface e {
	void a(ListView listView, int[] reverseSortedPositions);
}
