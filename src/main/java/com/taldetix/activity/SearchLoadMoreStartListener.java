package com.taldetix.activity;

import com.zrc.widget.aa;

/**
 * End of the results reached: loads the next page, if there is one.
 */
class SearchLoadMoreStartListener implements aa {
	final ShowSearchActivity activity;

	SearchLoadMoreStartListener(ShowSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.onLoadMore();
	}
}
