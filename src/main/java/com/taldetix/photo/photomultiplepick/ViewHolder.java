/*
 * Caches one grid row's thumbnail and checkbox, stored as the row view's tag so the row can be
 * reused.
 */
package com.taldetix.photo.photomultiplepick;

import android.widget.CheckBox;
import android.widget.ImageView;

public class ViewHolder {
	
	final PickAdapter adapter;
	
	public ViewHolder(PickAdapter pickAdapter) {
		this.adapter = pickAdapter;
	}
	
	ImageView thumbnail;
	CheckBox checkBox;
}
