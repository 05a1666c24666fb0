package com.taldetix.caochang;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

/**
 * A network error only shows its message; the order can be sent again.
 */
class OrderSubmitErrorListener implements Response.ErrorListener {

	final OrderDetailActivity activity;

	OrderSubmitErrorListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.show(activity, error.getMessage());
	}
}
