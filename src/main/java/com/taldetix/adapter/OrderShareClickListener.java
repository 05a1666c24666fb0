package com.taldetix.adapter;

/**
 * The order row's share button. It is given no position, so it has no order to share; it is the
 * same listener as OrderEmptyClickListener and ignores the click.
 */
class OrderShareClickListener extends OrderEmptyClickListener {

	OrderShareClickListener(OrderAdapter orderAdapter) {
		super(orderAdapter);
	}
}
