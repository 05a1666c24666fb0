/*
 * Ends the guide: it stores isFirst as true in preferences, opens LoginActivity, and finishes the
 * hosting activity when it can.
 */
package com.taldetix.adapter;

import android.app.Activity;
import android.view.View;

import com.taldetix.login.activity.LoginActivity;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.PreferencesHelper;

class GuideStartClickListener implements View.OnClickListener {
	final GuidePagerAdapter adapter;

	GuideStartClickListener(GuidePagerAdapter guidePagerAdapter) {
		this.adapter = guidePagerAdapter;
	}

	@Override
	public void onClick(View v) {
		PreferencesHelper.getInstance(adapter.context).putBoolean(
				GuidePagerAdapter.KEY_IS_FIRST, true);
		ActivityLauncher.launch(adapter.context, LoginActivity.class, null);
		// Only an Activity context can be finished; with any other context nothing is closed after
		// LoginActivity starts.
		if (adapter.context instanceof Activity) {
			((Activity) adapter.context).finish();
		}
	}
}
