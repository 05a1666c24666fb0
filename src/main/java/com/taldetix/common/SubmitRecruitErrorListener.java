/*
 * Handles a failed recruitment certification request by closing the progress dialog and toasting
 * the error. The screen stays open so the user can submit again.
 */
package com.taldetix.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

class SubmitRecruitErrorListener implements Response.ErrorListener {

	final SubmitRecruitActivity activity;

	SubmitRecruitErrorListener(SubmitRecruitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressDialog.dismiss();
		ToastUtil.show(activity, error.getMessage());
	}

}
