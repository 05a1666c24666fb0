package com.taldetix.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds a post row's child views so recycled rows skip findViewById. One holder is stored per row
 * view as its tag.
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
	final PostInfoAdapter adapter;

	public PostViewHolder(PostInfoAdapter adapter) {
		this.adapter=adapter;
	}
}
