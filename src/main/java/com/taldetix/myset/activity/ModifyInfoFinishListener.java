/*
 * Finishes ModifyInfoActivity when the left action-bar button is tapped, without submitting the
 * input.
 */
package com.taldetix.myset.activity;

import com.taldetix.widget.OnLeftClickListener;

class ModifyInfoFinishListener implements OnLeftClickListener {
	final ModifyInfoActivity activity;
			
	ModifyInfoFinishListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
}
