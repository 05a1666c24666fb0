/*
 * Forwards a() to refreshPosts, which resets page to 1 and reloads the last user type.
 */
package com.taldetix.myset.post;

import com.zrc.widget.aa;

class PostListRefreshListener implements aa {
	final PostListFragment fragment;

	PostListRefreshListener(PostListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.refreshPosts();
	}
}
