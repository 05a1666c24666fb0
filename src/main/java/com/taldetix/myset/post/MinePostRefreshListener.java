/*
 * Forwards a() to the fragment's refreshPosts, which resets page to 1 and reloads.
 */
package com.taldetix.myset.post;

import com.zrc.widget.aa;

class MinePostRefreshListener implements aa {
	final MinePostFragment fragment;

	MinePostRefreshListener(MinePostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.refreshPosts();
	}
}
