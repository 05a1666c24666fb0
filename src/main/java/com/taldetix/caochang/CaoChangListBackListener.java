package com.taldetix.caochang;

import com.taldetix.widget.OnLeftClickListener;

/**
 * The action bar's back button closes the playground list.
 */
class CaoChangListBackListener implements OnLeftClickListener {

	final CaoChangListActivity activity;

	CaoChangListBackListener(CaoChangListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
}
