/*
 * Volley success callback that parses the response with Gson into RadishModel. Code 1 makes the
 * activity's version text visible and fills it with the results string. Any other code toasts the
 * reasons.
 */
package com.taldetix.myset.activity;

import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.bean.RadishModel;
import com.taldetix.util.ToastUtil;

/**
 * 	用户信息加载业务监听器
 */
class UserInfoLoadListener implements Response.Listener<String> {

	final UserInfoActivity activity;

	UserInfoLoadListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		if (response != null) {

			Gson gson = new Gson();
			RadishModel model = gson.fromJson(response, RadishModel.class);
			int code = model.getCode();

			// The version text keeps its earlier visibility unless code is 1.
			if (code == 1) {
				activity.versionText.setVisibility(View.VISIBLE);
				activity.versionText.setText(model.getResults());
			} else {
                ToastUtil.show(activity, model.getReasons());
			}
		}

	}

}
