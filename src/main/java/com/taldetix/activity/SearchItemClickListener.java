package com.taldetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldetix.bean.SearchKey;

/**
 * A tapped history or suggestion key: shows the posts found for it.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has a header row, so the item comes from the list's own (wrapping) adapter.
		SearchKey key = (SearchKey) parent.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("key", key.getSearchname());
		bundle.putString("channel_id", activity.channelId);
		Intent intent = new Intent();
		intent.setClass(activity, ShowSearchActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
