/*
 * Finishes the report activity when the action bar's left button is clicked.
 */
package com.taldetix.common;

import com.taldetix.widget.OnLeftClickListener;

class ReportBackListener implements OnLeftClickListener{

	final ReportActivity activity;

	ReportBackListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}

}
