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

	UserInfoLoadListener(UserInfoActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onResponse(String arg0) {

		// A null body is ignored. On code 1 versionText is made visible and shows the results
		// string. Any other code toasts the reasons.
		if (arg0 != null) {

			Gson gson = new Gson();
			RadishModel mradish = gson.fromJson(arg0, RadishModel.class);
			int code = mradish.getCode();

			if (code == 1) {
				activity.versionText.setVisibility(View.VISIBLE);
				activity.versionText.setText(mradish.getResults());
			} else {
                ToastUtil.show(activity, mradish.getReasons());
			}
		}

	}

}
