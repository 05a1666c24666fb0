/*
 * Holds the views of one feed row, so PostListAdapter2 looks them up once per inflated row and
 * rebinds them on reuse. The fields are package-private, so the adapter fills them and
 * FavouriteCallback2 can redraw likeIcon and favoriteCountView after a like reply. imageView1 is
 * the single large image, and imageView2 to imageView4 sit inside imageRow.
 */
package com.taldetix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taldetix.widget.RoundImageView;

public class PostViewHolder2 {
    final PostListAdapter2 adapter;

    public PostViewHolder2(PostListAdapter2 adapter) {
        this.adapter = adapter;
    }

    RoundImageView avatarView;
    TextView nameView;
    TextView relationView;
    TextView priceView;
    ImageView freeIcon;

    NetworkImageView imageView1;
    NetworkImageView imageView2;
    NetworkImageView imageView3;
    NetworkImageView imageView4;

    TextView descriptionView;
    TextView timeView;
    TextView distanceView;

    ImageView likeIcon;
    TextView favoriteCountView;
    ImageView contactIcon;
    TextView commentCountView;
    ImageView commentIcon;
    ImageView shareIcon;

    LinearLayout imageRow;
    LinearLayout detailRow;
    LinearLayout favouriteRow;
    LinearLayout chatRow;
    LinearLayout shareRow;

}
