/*
 * Click listener whose handler has an empty body; it only keeps the OrderAdapter it was given.
 */
package com.taldetix.adapter;

import android.view.View;

class OrderEmptyClickListener implements View.OnClickListener {
	final OrderAdapter adapter;

	OrderEmptyClickListener(OrderAdapter orderAdapter) {
		this.adapter = orderAdapter;

	}

	@Override
	public void onClick(View v) {
		// Clicks are deliberately ignored.
	}

}
