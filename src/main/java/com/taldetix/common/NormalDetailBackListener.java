/*
 * Finishes the given detail activity when the action bar's left button is clicked.
 */
package com.taldetix.common;

import com.taldetix.widget.OnLeftClickListener;

class NormalDetailBackListener implements OnLeftClickListener{

	final NormalDetailActivity activity;

	NormalDetailBackListener(NormalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}

}
