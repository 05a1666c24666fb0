/*
 * Registered as the list's refresh-start listener. a() restarts the list from page 1 through
 * refreshFirstPage.
 */
package com.taldetix.fragment.common;

import com.zrc.widget.aa;

class BaseRefreshListener implements aa {
	final BaseFragment fragment;

	BaseRefreshListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.refreshFirstPage();
	}
}
