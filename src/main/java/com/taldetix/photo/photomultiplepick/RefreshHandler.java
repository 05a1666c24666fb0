package com.taldetix.photo.photomultiplepick;

import android.os.Handler;
import android.os.Message;

/**
 * Created on the main thread with the activity, so handleMessage runs where notifyDataSetChanged
 * must be called.
 */
class RefreshHandler extends Handler {

	final PicturePickActivity activity;
	
	RefreshHandler(PicturePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PicturePickActivity.MSG_IMAGES_LOADED:
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
