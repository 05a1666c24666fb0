/*
 * Holds the views of one PostListAdapter3 row. They are found once when the row is inflated and
 * kept as the row's tag, so recycled rows skip findViewById. FavouriteClickListener2 also keeps a
 * reference to it so the reply can redraw the favourite count and icon.
 */
package com.taldetix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taldetix.widget.RoundImageView;

public class PostItemHolder {
	/**
	 * Reference to the adapter; that adapter's getView fills every other field.
	 */
	final PostListAdapter3 owner;
	RoundImageView avatar;
	TextView nameText;
	TextView relationText;
	TextView priceText;
	TextView descriptionText;
	TextView recommendBadge;
	TextView distanceText;
	TextView timeText;
	TextView favouriteCountText;
	TextView commentCountText;
	ImageView freeIcon;

	ImageView favouriteIcon;
	ImageView shareIcon;
	ImageView replyIcon;
	ImageView moreIcon;

	NetworkImageView photoOne;
	NetworkImageView photoTwo;
	NetworkImageView photoThree;
	NetworkImageView photoFour;

	LinearLayout photoRow;
	LinearLayout favouriteButton;
	LinearLayout detailRow;
	LinearLayout chatButton;
	LinearLayout shareButton;

	public PostItemHolder(PostListAdapter3 adapter) {
		this.owner = adapter;
	}
}
