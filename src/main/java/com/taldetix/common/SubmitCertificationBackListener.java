/*
 * Finishes the certification activity, whichever subclass it is, when the action bar's left button
 * is clicked.
 */
package com.taldetix.common;

import com.taldetix.widget.OnLeftClickListener;

class SubmitCertificationBackListener implements OnLeftClickListener {

	final SubmitCertificationActivity activity;

	SubmitCertificationBackListener(SubmitCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
}
