/*
 * Closes the UserSexActivity it was built with when the left button of the custom action bar is
 * pressed.
 */
package com.taldetix.myset.activity;

import com.taldetix.widget.OnLeftClickListener;

/**
 * 完成性别设置Activity业务处理类
 */
class FinishSexActivityListener implements OnLeftClickListener {
	final UserSexActivity activity;
	FinishSexActivityListener(UserSexActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
}
