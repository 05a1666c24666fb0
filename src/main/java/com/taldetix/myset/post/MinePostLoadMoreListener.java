/*
 * Forwards a() to the fragment's loadMore, which only requests while hasMore is true.
 */
package com.taldetix.myset.post;

import com.zrc.widget.aa;

class MinePostLoadMoreListener implements aa {
	final MinePostFragment fragment;

	MinePostLoadMoreListener(MinePostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadMore();
	}

}
