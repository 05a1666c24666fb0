/*
 * Opens ReportActivity for the post shown in the detail screen when the action bar's right button
 * is clicked, passing the post's id as the "id" extra that ReportActivity reads in onCreate.
 */
package com.taldetix.common;

import android.os.Bundle;

import com.taldetix.util.ActivityLauncher;
import com.taldetix.widget.OnRightClickListener;

class NormalDetailReportListener implements OnRightClickListener {

	final NormalDetailActivity activity;

	NormalDetailReportListener(NormalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick() {
		Bundle extras = new Bundle();
		extras.putInt("id", activity.post.getId());
		ActivityLauncher.launch(activity, ReportActivity.class, extras);
	}

}
