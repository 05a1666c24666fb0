// Stand-in for the ZrcListView library (not served by any registry): only the members this app calls.
package com.zrc.widget;

import android.content.Context;

/**
 * The load-more footer under its other name; see com.zrc.a.a_2.
 */
public class d extends com.zrc.a.a_2 {

	public d(Context context) {
		super(context);
	}
}
