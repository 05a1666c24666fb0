/*
 * Sends a favourite toggle for the order at the captured position, with dest_type "1" and the
 * access token read at click time. The reply goes to OrderFavouriteCallback, which reads this
 * listener's adapter, position and holder.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

class OrderFavouriteClickListener implements View.OnClickListener {
	final OrderAdapter adapter;
	final int position;
	final OrderViewHolder holder;

	OrderFavouriteClickListener(OrderAdapter adapter, int position, OrderViewHolder holder) {
		this.adapter=adapter;
		this.position=position;
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		OrderFavouriteCallback call=new OrderFavouriteCallback(OrderFavouriteClickListener.this,adapter.context);
		call.execute(ApiUrls.FAVOURITE_URL,
				"access_token", PreferencesHelper.getInstance(adapter.context).getString("access_token"),
				"dest_type", "1",
				"id", adapter.orders.get(position).getId()+"");
	}
}
