package com.taldetix.activity;

import android.view.View;

/**
 * Back button of another user's profile: closes it.
 */
class FinishClickListener implements View.OnClickListener {
	final OtheruserInfoActivity activity;

	FinishClickListener(OtheruserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
