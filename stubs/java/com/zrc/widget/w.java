// Stand-in for the ZrcListView library (not served by any registry): only the members this app calls.
package com.zrc.widget;

import android.view.View;

/**
 * Row click on a ZrcListView; position and id are the ListView's own (header views count).
 */
public interface w {
	void a(ZrcListView parent, View view, int position, long id);
}
