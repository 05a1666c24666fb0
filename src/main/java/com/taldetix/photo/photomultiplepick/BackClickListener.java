/*
 * Closes the picking screen when the action bar's left button is pressed, returning no result to
 * the caller.
 */
package com.taldetix.photo.photomultiplepick;

import com.taldetix.widget.OnLeftClickListener;

class BackClickListener implements OnLeftClickListener {

	final PicturePickActivity activity;
	
	BackClickListener(PicturePickActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLeftClick() {
		activity.finish();
	}

}
