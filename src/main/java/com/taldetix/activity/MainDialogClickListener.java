package com.taldetix.activity;

import android.view.View;

/**
 * The publish button: opens the template chooser.
 */
class MainDialogClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.publishDialog.show();
	}
}
