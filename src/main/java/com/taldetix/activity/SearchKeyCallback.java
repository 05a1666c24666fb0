/*
 * Handles the key-list answer for SearchActivity. The keys go into whichever adapter the activity
 * holds as currentAdapter when the answer arrives, so switching adapters after sending changes
 * where they land. A null or empty body, or a code other than 1 or -1, marks the loading view
 * failed; -1 opens login.
 */
package com.taldetix.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.bean.SearchKey;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.model.search.SearchKeyModel;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.LoadingView;

import java.util.ArrayList;

/**
 * Puts the keys of the answer (history or suggestions) into the adapter shown now.
 */
class SearchKeyCallback extends PostRequestTask {
	final SearchActivity activity;

	SearchKeyCallback(SearchActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		if (result == null || result.equals("")) {
			activity.loadingView.setLoadingState(LoadingView.STATE_FAILED);
			return;
		}
		SearchKeyModel model = new Gson().fromJson(result, SearchKeyModel.class);
		if (model.getCode() == 1) {
			ArrayList<SearchKey> keys = model.getResults();
			if (keys != null) {
				// addKeys is called without clearing the adapter first, so keys already present
				// stay.
				activity.currentAdapter.addKeys(keys);
			}
			activity.currentAdapter.notifyDataSetChanged();
			// With a null key list the adapter keeps its old count, so an empty first answer shows
			// STATE_EMPTY.
			activity.loadingView.setLoadingState(activity.currentAdapter.getCount() > 0 ? LoadingView.STATE_LOADED : LoadingView.STATE_EMPTY);
		} else if (model.getCode() == -1) {
			// invalid token: back to login
			ActivityLauncher.launch(activity, LoginActivity.class, null);
		} else {
			activity.loadingView.setLoadingState(LoadingView.STATE_FAILED);
			ToastUtil.show(activity, model.getReasons());
		}
	}
}
