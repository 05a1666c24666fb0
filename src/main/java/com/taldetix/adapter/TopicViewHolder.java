/*
 * Holds the avatar, name and description views one TopicAdapter row looks up once, plus that
 * adapter.
 */
package com.taldetix.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class TopicViewHolder {
    final TopicAdapter adapter;
    public NetworkImageView avatarView;
    public TextView nameView, descriptionView;

    TopicViewHolder(TopicAdapter adapter) {
        this.adapter = adapter;
    }
}
