package com.taldetix.caochang;

import com.taldetix.widget.OnLeftClickListener;

/**
 * The action bar's back button leaves the order without sending it.
 */
class OrderDetailBackListener implements OnLeftClickListener {

	final OrderDetailActivity activity;

	OrderDetailBackListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
}
