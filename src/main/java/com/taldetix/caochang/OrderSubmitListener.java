/*
 * Reads the order reply as a BaseModel and acts on its code: 1 shows a success toast and closes
 * the order screen, -1 opens login, and any other code shows the server's reasons.
 */
package com.taldetix.caochang;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.model.base.BaseModel;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.ToastUtil;

/**
 * Code 1 means the order was placed and the screen closes; an unknown token leads to login.
 */
class OrderSubmitListener implements Response.Listener<String> {

	final OrderDetailActivity activity;

	OrderSubmitListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// A null reply gets an error toast and stops before any parsing.
		if (response == null) {
			ToastUtil.show(activity, "服务器数据异常");
			return;
		}
		BaseModel base = new Gson().fromJson(response, BaseModel.class);
		if (base.getCode() == 1) {
			ToastUtil.show(activity, "下单成功");
			activity.finish();
		} else if (base.getCode() == -1) {
			// The order screen stays open behind login, so the order can be sent again after
			// signing in.
			ActivityLauncher.launch(activity, LoginActivity.class, null);
		} else {
			ToastUtil.show(activity, base.getReasons());
		}
	}
}
