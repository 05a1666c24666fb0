package com.taldetix.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.taldetix.common.PlaygroundOrderDetailActivity;

/**
 * JS object "post" of the service page: window.post.openPost(postId) opens that playground post.
 */
class PlaygroundWebBridge {
	final ServiceActivity activity;

	PlaygroundWebBridge(ServiceActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void openPost(String postId) {
		Intent intent = new Intent(activity, PlaygroundOrderDetailActivity.class);
		intent.putExtra("post_id", postId);
		activity.startActivity(intent);
	}
}
