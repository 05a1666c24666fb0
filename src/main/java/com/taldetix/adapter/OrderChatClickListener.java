/*
 * Starts ChatActivity with the MD5 of the order's phone as userId and the order's name as name.
 * The order is read from adapter.orders at click time, so position must still be in range then.
 */
package com.taldetix.adapter;

import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.HashUtil;

class OrderChatClickListener implements View.OnClickListener {
	final OrderAdapter adapter;
	final int position;

	OrderChatClickListener(OrderAdapter orderAdapter, int position) {
		this.adapter = orderAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("userId", HashUtil.md5(adapter.orders.get(position)
				.getPhone()));
		bundle.putString("name", adapter.orders.get(position).getName());
		ActivityLauncher.startActivity(adapter.context, ChatActivity.class, bundle);
	}

}
