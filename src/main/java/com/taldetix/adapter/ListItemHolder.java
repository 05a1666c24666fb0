/*
 * Holds the views of one PostAdapter post row so they can be reached through one object: avatar,
 * texts, action icons, four NetworkImageViews and the clickable rows. Unlike PostItemHolder, it
 * has a timeIcon and no freeIcon.
 */
package com.taldetix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taldetix.widget.RoundImageView;

public class ListItemHolder {
    /**
     * Reference to the adapter whose row these views belong to.
     */
    final PostAdapter owner;
    RoundImageView avatar;
    TextView nameText;
    TextView relationText;
    TextView priceText;
    ImageView timeIcon;
    TextView descriptionText;
    TextView distanceText;
    TextView timeText;
    TextView favouriteCountText;
    TextView commentCountText;
    TextView recommendBadge;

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

    public ListItemHolder(PostAdapter adapter) {
        this.owner = adapter;
    }
}
