package com.taldetix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taldetix.widget.RoundImageView;

/**
 * Views of one post row, kept in the row's tag. photoOne is the large single photo, and photoTwo
 * to photoFour are the three slots of photoRow. They are set once per inflated row.
 */
public class PostViewHolder {
    RoundImageView avatar;
    TextView nameText;
    TextView relationText;
    TextView priceText;
    ImageView freeIcon;
    TextView descriptionText;
    NetworkImageView photoOne;
    NetworkImageView photoTwo;
    NetworkImageView photoThree;
    NetworkImageView photoFour;
    LinearLayout photoRow;
    TextView distanceText;
    ImageView favouriteIcon;
    TextView favouriteCountText;
    ImageView shareIcon;
    TextView commentCountText;
    ImageView replyIcon;
    LinearLayout favouriteButton;
    LinearLayout detailRow;
    LinearLayout chatButton;
    LinearLayout shareButton;
    ImageView moreIcon;
    final PostListAdapter adapter;

    public PostViewHolder(PostListAdapter postListAdapter) {
        this.adapter = postListAdapter;
    }
}
