/*
 * Volley error callback for the activity's request that shows the error's message as a toast on
 * the owning UserInfoActivity.
 */
package com.taldetix.myset.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

/**
 * 	用户信息加载错误监听器
 */
class UserInfoErrorListener implements Response.ErrorListener {

	final UserInfoActivity activity;

	UserInfoErrorListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        ToastUtil.show(activity, error.getMessage());
	}

}
