package com.taldetix.activity;

import com.taldetix.widget.OnLeftClickListener;

/**
 * Back in the search header: closes the search screen.
 */
class SearchCloseListener implements OnLeftClickListener {
	final SearchActivity activity;

	SearchCloseListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
}
