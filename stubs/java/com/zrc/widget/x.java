// Stand-in for the ZrcListView library (not served by any registry): only the members this app calls.
package com.zrc.widget;

import android.view.View;

/**
 * Row long click on a ZrcListView; returns true when the long click was consumed.
 */
public interface x {
	boolean b(ZrcListView parent, View view, int position, long id);
}
