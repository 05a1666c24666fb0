/*
 * Handles the Volley answer to MainActivity's user-info refresh. On code 1 the profile is stored
 * through UserInfoStore, saveDate records the day, and a dialog offers PullRadishActivity. Code -1
 * opens login, and any other code toasts the server's reasons.
 */
package com.taldetix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.common.PullRadishActivity;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.model.mine.UserInfoModel;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.ToastUtil;
import com.taldetix.util.UserInfoStore;

/**
 * Answer of the once-a-day user-info refresh: stores the profile, records today's date and
 * offers the day's radish game.
 */
class PullRadishPromptListener implements Response.Listener<String> {
	final MainActivity activity;

	PullRadishPromptListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		UserInfoModel model = new Gson().fromJson(response, UserInfoModel.class);
		// Gson returns null for an empty body; this skips it without storing anything or saving
		// the date.
		if (model == null) {
			return;
		}
		if (model.getCode() == 1) {
			UserInfoStore.save(activity, model.getResults());
			// The date is saved only on code 1, so any other answer leaves it unsaved.
			activity.saveDate();
			new AlertDialog.Builder(activity)
					.setMessage("今天还没有拔萝卜，去玩一次吧？")
					.setPositiveButton("去拔萝卜", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.startActivity(new Intent(activity, PullRadishActivity.class));
						}
					})
					.setNegativeButton("以后再说", null)
					.show();
		} else if (model.getCode() == -1) {
			// invalid token: back to login
			ActivityLauncher.launch(activity, LoginActivity.class, null);
		} else {
			ToastUtil.show(activity, model.getReasons());
		}
	}
}
