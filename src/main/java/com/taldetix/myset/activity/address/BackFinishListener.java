/*
 * Left-button handler for the address form's action bar that finishes the BaseAddressInfoActivity
 * it was built with.
 */
package com.taldetix.myset.activity.address;

import com.taldetix.widget.OnLeftClickListener;

/**
 * 	完成按钮监听器
 */
class BackFinishListener implements OnLeftClickListener {
	final BaseAddressInfoActivity activity;
	BackFinishListener(BaseAddressInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
	
}
