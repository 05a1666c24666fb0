/*
 * Opens OtheruserInfoActivity for the owner of the order at the captured position. It passes
 * owner_id in a Bundle through ActivityLauncher, using the adapter's context.
 */
package com.taldetix.adapter;

import android.os.Bundle;
import android.view.View;

import com.taldetix.activity.OtheruserInfoActivity;
import com.taldetix.util.ActivityLauncher;

class OwnerProfileClickListener implements View.OnClickListener {
	final OrderAdapter adapter;
	final int position;

	OwnerProfileClickListener(OrderAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("owner_id",adapter.orders.get(position).getOwner_id());
		ActivityLauncher.start(adapter.context, OtheruserInfoActivity.class,bundle);
	}
}
