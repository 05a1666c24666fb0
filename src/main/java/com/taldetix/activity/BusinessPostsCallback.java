/*
 * Handles the answer to a paged post request for OtheruserInfoActivity, writing into that
 * activity's page, hasMore, adapter and loadingView fields. A null or empty body only marks the
 * load failed. Otherwise the parsed model's code picks the branch: 1 applies the page, -1 opens
 * login, and any other code marks failure and toasts the server's reasons.
 */
package com.taldetix.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.bean.BusinessInfo;
import com.taldetix.bean.PostInfo;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.model.business.BusinessModel;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.LoadingView;

import java.util.ArrayList;

/**
 * One page of another user's posts: page 1 replaces the list, later pages append to it.
 */
class BusinessPostsCallback extends PostRequestTask {
	final OtheruserInfoActivity activity;

	BusinessPostsCallback(OtheruserInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		if (result == null || result.equals("")) {
			activity.loadingView.setLoadingState(LoadingView.STATE_FAILED);
			return;
		}
		BusinessModel model = new Gson().fromJson(result, BusinessModel.class);
		if (model.getCode() == 1) {
			BusinessInfo info = model.getResults();
			// This is checked before page is advanced below, so page 1 here means the request just
			// answered was the first page.
			if (activity.page == 1) {
				activity.adapter.clear();
			}
			// The page advances only while the server reports more.
			activity.hasMore = info.isHasmore();
			if (activity.hasMore) {
				activity.page = activity.page + 1;
			}
			ArrayList<PostInfo> posts = info.getPosts();
			if (posts != null && posts.size() > 0) {
				activity.adapter.addAll(posts);
			}
			activity.adapter.notifyDataSetChanged();
			// The state follows the adapter's total, not this page alone. An empty later page
			// after earlier ones still shows STATE_LOADED.
			activity.loadingView.setLoadingState(activity.adapter.getCount() > 0 ? LoadingView.STATE_LOADED : LoadingView.STATE_EMPTY);
		} else if (model.getCode() == -1) {
			// invalid token: back to login
			ActivityLauncher.launch(activity, LoginActivity.class, null);
		} else {
			activity.loadingView.setLoadingState(LoadingView.STATE_FAILED);
			ToastUtil.show(activity, model.getReasons());
		}
	}
}
