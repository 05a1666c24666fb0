/*
 * Holds the seven views of one comment row so CommentAdapter looks each one up only once per
 * inflated row; adapter records the owner.
 */
package com.taldetix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	public ImageView avatar;
	public TextView floorText;
	public ImageView badgeIcon;
	public TextView nicknameText;
	public TextView relationText;
	public TextView timeText;
	public TextView contentText;
	final CommentAdapter adapter;

	CommentViewHolder(CommentAdapter commentAdapter) {
		this.adapter = commentAdapter;
	}

}
