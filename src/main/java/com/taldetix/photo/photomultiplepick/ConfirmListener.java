/*
 * Finishes the pick screen with RESULT_OK and returns every path now in the selected strip as the
 * "data" string list. Entries are file URI strings, either from the grid or from camera shots, and
 * the list may be empty.
 */
package com.taldetix.photo.photomultiplepick;

import android.app.Activity;
import android.content.Intent;

import com.taldetix.common.PublishActivity;
import com.taldetix.widget.OnRightClickListener;

import java.util.ArrayList;

class ConfirmListener implements OnRightClickListener {
	
	final PicturePickActivity activity;
	
	ConfirmListener(PicturePickActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRightClick() {
		ArrayList<String> selectedPaths = activity.selectedAdapter.getItems();
		Intent intent = new Intent();
		intent.setClass(activity,PublishActivity.class);
		intent.putStringArrayListExtra("data", selectedPaths);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
