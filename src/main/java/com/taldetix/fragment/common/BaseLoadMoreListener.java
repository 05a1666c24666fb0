/*
 * Registered as the list's load-more-start listener. a() forwards to the fragment's loadNextPage.
 */
package com.taldetix.fragment.common;

import com.zrc.widget.aa;

class BaseLoadMoreListener implements aa {
	final BaseFragment fragment;

	BaseLoadMoreListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadNextPage();
	}
}
