package com.taldetix.activity;

import com.zrc.widget.aa;

/**
 * Pull-to-refresh on the results: loads the first page again.
 */
class SearchRefreshStartListener implements aa {
	final ShowSearchActivity activity;

	SearchRefreshStartListener(ShowSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.onRefresh();
	}
}
