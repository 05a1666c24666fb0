/*
 * Handles left-side clicks by finishing the recruitment activity it was built with, closing that
 * screen.
 */
package com.taldetix.common;

import com.taldetix.widget.OnLeftClickListener;

class RecruitmentBackListener implements OnLeftClickListener{

	final RecruitmentActivity activity;

	RecruitmentBackListener(RecruitmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}

}
