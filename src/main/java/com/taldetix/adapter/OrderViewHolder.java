/*
 * Groups the views of one order row so an adapter can look them up once and then reuse them. Every
 * view field starts null and is package-private, so the owning adapter in this package fills them
 * in; owner records that adapter.
 */
package com.taldetix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OrderViewHolder {
	ImageView avatar;

	TextView nameText;

	TextView relationText;

	TextView priceText;

	TextView priceLuoboText;

	ImageView freeIcon;

	TextView titleText;

	TextView descriptionText;

	ImageView recommendBadge;

	LinearLayout photoRow;

	ImageView photoOne;

	ImageView photoTwo;

	ImageView photoThree;

	ImageView photoFour;

	TextView distanceText;

	TextView timeText;

	ImageView favouriteIcon;

	TextView favouriteCountText;

	ImageView shareIcon;

	TextView commentCountText;

	ImageView replyIcon;

	ImageView moreIcon;

	LinearLayout favouriteButton;

	LinearLayout detailRow;

	LinearLayout chatButton;

	LinearLayout shareButton;

	final OrderAdapter owner;

	public OrderViewHolder(OrderAdapter adapter) {
		this.owner = adapter;
	}
}
