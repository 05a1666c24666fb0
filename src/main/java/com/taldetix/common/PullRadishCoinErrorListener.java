/*
 * Handles a failed coin-transfer request by toasting the error's message and then finishing the
 * game activity, so a failed transfer also ends the game screen.
 */
package com.taldetix.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

class PullRadishCoinErrorListener implements Response.ErrorListener{

	final PullRadishActivity activity;

	PullRadishCoinErrorListener(PullRadishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.show(activity, error.getMessage());
		activity.finish();
	}

}
