/*
 * Checks the two password fields of UpdateMyPassword. When they pass, it posts the change with
 * PasswordCallback, which hands the reply back through the activity's handler.
 */
package com.taldetix.myset.activity;

import android.view.View;

import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.HashUtil;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

class PasswordSubmitListener implements View.OnClickListener {
	final UpdateMyPassword activity;
			
	PasswordSubmitListener(UpdateMyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Both fields must be non-empty before anything else is checked. Otherwise a single
		// empty-input toast is shown.
		if ((!activity.oldPasswordInput.getText().toString().equals("")) && (!activity.newPasswordInput.getText().toString().equals(""))) {
			// The two fields must hold exactly the same text. On a mismatch the method stops here
			// with a toast.
			if (!activity.oldPasswordInput.getText().toString().equals(activity.newPasswordInput.getText().toString())) {
				ToastUtil.show(activity, "密码不匹配！");
			} else {
				// Without a network nothing is sent and no message is shown.
				if (DemoApplication.isNetworkAvailable()) {
					// setSubmitting runs before the request starts. PasswordCallback.onResult
					// calls resetSubmitButton on every reply to undo it.
					activity.setSubmitting();
					// The arguments after the URL are key, value pairs. Both passwords are sent as
					// MD5 hashes, together with the stored access token.
					new PasswordCallback(this, activity)
							.execute(ApiUrls.UPDATE_PASSWORD, "password", HashUtil.md5(activity.oldPasswordInput.getText().toString()),
									"repassword", HashUtil.md5(activity.newPasswordInput.getText().toString()),
									"access_token", PreferencesHelper.getInstance(activity).getString("access_token"));
				}
			}
		} else {
			ToastUtil.show(activity, "输入不能为空！");
		}
	}
}
