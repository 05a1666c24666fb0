/*
 * Registered as the list's load-more-start listener. a() passes each call on to the fragment's
 * loadNextPage.
 */
package com.taldetix.fragment.caochang;

import com.zrc.widget.aa;

class CaochangLoadMoreListener implements aa {
	final CaochangBaseFragment fragment;

	CaochangLoadMoreListener(CaochangBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadNextPage();
	}
}
