/*
 * Which launch runs depends on the constructor used: each constructor leaves the other adapter
 * field null, and onClick tests listAdapter first.
 */
package com.taldetix.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldetix.common.NormalDetailActivity;
import com.taldetix.util.ActivityLauncher;

/**
 * Opens the detail screen for the post at the captured position. NormalDetailActivity reads the
 * post from the extra "PostInfo"; a PostInfoAdapter row also flattens the post's fields into the
 * Bundle.
 */
class PostDetailClickListener implements View.OnClickListener {
	final PostInfoAdapter adapter;
	final PostListAdapter listAdapter;
	final int position;

	PostDetailClickListener(PostInfoAdapter adapter,int position) {
		this.adapter=adapter;
		this.listAdapter=null;
		this.position=position;
	}

	PostDetailClickListener(PostListAdapter postListAdapter, int pos) {
		this.adapter = null;
		this.listAdapter = postListAdapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		// A PostListAdapter row passes only the post and starts the activity straight from the
		// adapter's context.
		if (listAdapter != null) {
			Intent intent = new Intent();
			intent.setClass(listAdapter.context, NormalDetailActivity.class);
			intent.putExtra("PostInfo", listAdapter.posts.get(position));
			listAdapter.context.startActivity(intent);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("PostInfo",adapter.posts.get(position));
		bundle.putString("Avatar",adapter.posts.get(position).getAvatar());
		bundle.putString("name",adapter.posts.get(position).getName());
		bundle.putString("relationship",adapter.posts.get(position).getRelationship());
		bundle.putString("price",adapter.posts.get(position).getPrice());
		bundle.putString("post_image",adapter.posts.get(position).getPost_image());
		// The sex value goes in as an int, unlike the string fields around it.
		bundle.putInt("sex",adapter.posts.get(position).getFabusex());
		bundle.putString("post_title",adapter.posts.get(position).getPost_title());
		bundle.putString("post_description",adapter.posts.get(position).getPost_description());
		bundle.putString("distance",adapter.posts.get(position).getDistance());
		bundle.putString("time",adapter.posts.get(position).getTime());
		bundle.putString("comment_count",adapter.posts.get(position).getComment_count());
		bundle.putString("like_count",adapter.posts.get(position).getLike_count());
		bundle.putString("like_you",adapter.posts.get(position).getLike_you());
		// The cached flag is preferred because it reflects a toggle made in the list. The post's
		// own value is the fallback when no entry exists for this position.
		bundle.putString("isFavourite",adapter.favouriteYouMap.get(position)==null ?adapter.posts.get(position).getFavorite_you():adapter.favouriteYouMap.get(position));
		// The count comes only from the cache, so it is null when that position has no cached
		// entry.
		bundle.putString("favouriteCount",adapter.favouriteCountMap.get(position));
		bundle.putInt("id",adapter.posts.get(position).getId());
		bundle.putInt("Category_id",adapter.posts.get(position).getCategory_id());
		bundle.putString("phone",adapter.posts.get(position).getPhone());
		// ActivityLauncher starts the detail screen with this Bundle.
		ActivityLauncher.start(adapter.context, NormalDetailActivity.class,bundle);
	}
}
