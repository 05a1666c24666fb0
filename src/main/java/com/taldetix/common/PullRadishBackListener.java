/*
 * Finishes the radish game activity when the action bar's left button is clicked.
 */
package com.taldetix.common;

import com.taldetix.widget.OnLeftClickListener;

class PullRadishBackListener implements OnLeftClickListener{

	final PullRadishActivity activity;

	PullRadishBackListener(PullRadishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}

}
