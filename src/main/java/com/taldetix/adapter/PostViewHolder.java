package com.taldetix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taldetix.widget.RoundImageView;

/**
 * Holds a post row's child views so recycled rows skip findViewById. One holder is stored per row
 * view as its tag. The first group serves PostInfoAdapter's home_list_item rows, the second
 * PostListAdapter's forum_item rows (photoOne is the large single photo, photoTwo to photoFour the
 * three slots of photoRow); favouriteIcon serves both.
 */
public class PostViewHolder {
	TextView distance;
	TextView name;
	TextView relationship;
	TextView price;
	ImageView relationIcon;
	ImageView sexIcon;
	ImageView extraImage;
	TextView postTitle;
	TextView postDescription;
	ImageView postImage;
	TextView time;
	TextView commentCount;
	TextView likeCount;
	ImageView avatarImage;
	ImageView likeIcon;
	ImageView favouriteIcon;
	RelativeLayout extraLayout;
	RelativeLayout priceLayout;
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
	TextView favouriteCountText;
	ImageView shareIcon;
	TextView commentCountText;
	ImageView replyIcon;
	LinearLayout favouriteButton;
	LinearLayout detailRow;
	LinearLayout chatButton;
	LinearLayout shareButton;
	ImageView moreIcon;
	final PostInfoAdapter adapter;
	final PostListAdapter listAdapter;

	public PostViewHolder(PostInfoAdapter adapter) {
		this.adapter=adapter;
		this.listAdapter=null;
	}

	public PostViewHolder(PostListAdapter postListAdapter) {
		this.adapter = null;
		this.listAdapter = postListAdapter;
	}
}
