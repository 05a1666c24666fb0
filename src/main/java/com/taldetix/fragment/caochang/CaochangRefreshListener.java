/*
 * Registered as the list's refresh-start listener. a() reloads the fragment from page 1 through
 * refreshFirstPage.
 */
package com.taldetix.fragment.caochang;

import com.zrc.widget.aa;

class CaochangRefreshListener implements aa {
	final CaochangBaseFragment fragment;

	CaochangRefreshListener(CaochangBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.refreshFirstPage();
	}
}
