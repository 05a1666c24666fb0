/*
 * Forwards a click to the pick screen's openCamera, which launches a camera app to take a new
 * photo.
 */
package com.taldetix.photo.photomultiplepick;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

	final PicturePickActivity activity;
	
	CameraClickListener(PicturePickActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openCamera();
	}

}
