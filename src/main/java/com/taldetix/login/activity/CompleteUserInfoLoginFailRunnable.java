/*
 * Runs on the UI thread after a failed chat login: it hides the loading dialog, shows the error
 * text, opens LoginActivity and finishes the current activity so the user must sign in again.
 */
package com.taldetix.login.activity;

import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.ToastUtil;

class CompleteUserInfoLoginFailRunnable implements Runnable {
	final CompleteUserInfoLoginListener outer;
	final String error;

	CompleteUserInfoLoginFailRunnable(CompleteUserInfoLoginListener outer, String error) {
		this.outer = outer;
		this.error = error;
	}

	@Override
	public void run() {
		outer.activity.loadingDialog.hide();
		ToastUtil.show(outer.activity, this.error);
		ActivityLauncher.start(outer.activity, LoginActivity.class, null);
		outer.activity.finish();
	}
}
