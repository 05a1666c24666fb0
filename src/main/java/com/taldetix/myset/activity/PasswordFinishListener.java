/*
 * Closes UpdateMyPassword when the left button of its action bar is tapped.
 */
package com.taldetix.myset.activity;

import com.taldetix.widget.OnLeftClickListener;

class PasswordFinishListener implements OnLeftClickListener {
	final UpdateMyPassword activity;
			
	PasswordFinishListener(UpdateMyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
}
