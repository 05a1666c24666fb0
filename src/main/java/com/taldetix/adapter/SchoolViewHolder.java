/*
 * Holds the name, icon and network image views found once per inflated school row, plus the
 * adapter that made it.
 */
package com.taldetix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class SchoolViewHolder {
    final SchoolAdapter adapter;
    public TextView nameView;
    public ImageView iconView;
    public NetworkImageView avatarView;

    public SchoolViewHolder(SchoolAdapter adapter) {
        this.adapter = adapter;
    }
}
