/*
 * Closes the owning UserInfoActivity when the left button of the custom action bar is clicked.
 */
package com.taldetix.myset.activity;

import com.taldetix.widget.OnLeftClickListener;

/**
 * 完成Activity业务处理类
 */
class FinishActivityListener implements OnLeftClickListener {
	final UserInfoActivity activity;
	FinishActivityListener(UserInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
}
