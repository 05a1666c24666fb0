package com.taldetix.photo.photomultiplepick;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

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
			// The loaded paths join the grid here, and not after the screen is destroyed.
			if (activity.adapter != null) {
				for (String path : (ArrayList<String>) msg.obj) {
					activity.adapter.addPath(path);
				}
				activity.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
