package com.taldetix.adapter;

import android.content.Intent;
import android.view.View;

import com.taldetix.common.NormalDetailActivity;

/**
 * Passes the whole order as a Serializable extra. No new-task flag is set, so the context must be
 * an Activity.
 */
class OrderDetailClickListener implements View.OnClickListener {
	final OrderAdapter adapter;
	final int position;

	OrderDetailClickListener(OrderAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, NormalDetailActivity.class);
		intent.putExtra("PostInfo", adapter.orders.get(position));
		adapter.context.startActivity(intent);
	}
}
