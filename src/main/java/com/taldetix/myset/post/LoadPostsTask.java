/*
 * Handles the reply to MinePostFragment's post-list request. It parses the JSON into BusinessModel
 * and writes back the fragment's page, hasMore, adapter contents and the states of the list view
 * and loading view. A null result, or a body that parses to null, marks both views as failed.
 */
package com.taldetix.myset.post;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.bean.BusinessInfo;
import com.taldetix.bean.PostInfo;
import com.taldetix.model.business.BusinessModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.widget.LoadingView;

import java.util.ArrayList;

class LoadPostsTask extends PostRequestTask {
	final MinePostFragment fragment;

	LoadPostsTask(MinePostFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		if (result == null) {
			fragment.listView.setRefreshFail("加载失败");
			fragment.loadingView.setLoadingState(LoadingView.STATE_FAILED);
		} else {
			Gson gson = new Gson();
			BusinessModel model = gson.fromJson(result, BusinessModel.class);
			if (model != null) {
				int code = model.getCode();
				if (code == 1) {
					BusinessInfo businessInfo = model.getResults();
					// On page 1 the old items are cleared first, so a refresh replaces the list
					// while later pages append to it.
					if (fragment.page == 1) {
						fragment.adapter.clear();
						fragment.adapter.notifyDataSetChanged();
					}
					// page is advanced here, before the posts are added, so the next loadMore asks
					// for the following page; for example, after page 1 with hasmore true, page
					// becomes 2.
					fragment.hasMore = businessInfo.isHasmore();

					if (fragment.hasMore) {
						fragment.page++;
						fragment.listView.o();
					} else {
						fragment.listView.q();
					}

					ArrayList<PostInfo> posts = businessInfo.getPosts();

					// A missing or empty posts list shows the empty state, not the loaded one,
					// even though code was 1.
					if (posts == null || posts.size() == 0) {
						fragment.listView.setRefreshFail("加载失败");
						fragment.loadingView
								.setLoadingState(LoadingView.STATE_EMPTY);
					} else {
						fragment.listView.setRefreshSuccess("加载成功");
						fragment.loadingView
								.setLoadingState(LoadingView.STATE_LOADED);
						fragment.adapter.addAll(posts);
						fragment.adapter.notifyDataSetChanged();
					}
				} else if (code == -1) {
					// For code -1 only the list view and a toast react and the loading view keeps
					// its state; any other code changes nothing.
					fragment.listView.setRefreshFail("加载失败");
					// Shows the server's reasons.
					Toast.makeText(fragment.getActivity(), model.getReasons(), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				fragment.listView.setRefreshFail("加载失败");
				fragment.loadingView.setLoadingState(LoadingView.STATE_FAILED);
			}

		}
	}

}
