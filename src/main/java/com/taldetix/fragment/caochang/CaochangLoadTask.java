/*
 * Handles the response to one CaochangBaseFragment post-list request. It parses the JSON with Gson
 * into BusinessModel and updates the fragment's list, adapter, loading view and paging fields. A
 * null result or a null model marks both views failed. Code 1 applies the page, code -1 opens
 * LoginActivity, and any other code marks the refresh failed and shows the server's reasons in a
 * toast.
 */
package com.taldetix.fragment.caochang;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.PostRequestTask;
import com.taldetix.bean.BusinessInfo;
import com.taldetix.bean.PostInfo;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.model.business.BusinessModel;
import com.taldetix.widget.LoadingView;

import java.util.ArrayList;

class CaochangLoadTask extends PostRequestTask {
	final CaochangBaseFragment fragment;

	CaochangLoadTask(CaochangBaseFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		if (result == null) {
			fragment.listView.setRefreshFail("加载失败");
			fragment.loadingView.setLoadingState(LoadingView.STATE_FAILED);
			return;
		}
		Gson gson = new Gson();
		BusinessModel model = gson.fromJson(result, BusinessModel.class);
		if (model != null) {
			int code = model.getCode();
			if (code == 1) {
				BusinessInfo info = model.getResults();
				fragment.listView.setVisibility(View.VISIBLE);
				// Page 1 means a fresh load, so old rows are dropped before this page's posts are
				// added. Later pages append.
				if (fragment.page == 1) {
					fragment.adapter.clear();
				}

				fragment.hasMore = info.isHasmore();
				if (fragment.hasMore) {
					// For example, page 1 with hasmore true leaves page at 2 for the next
					// load-more. With hasmore false, page stays at 1.
					fragment.page = fragment.page + 1;
					fragment.listView.o();
				} else {
					fragment.listView.q();
				}
				ArrayList<PostInfo> posts = info.getPosts();
				// A null or empty post list shows the empty state, and setRefreshSuccess is not
				// called on this path.
				if (posts == null || posts.size() == 0) {
					fragment.loadingView
							.setLoadingState(LoadingView.STATE_EMPTY);
				} else {
					fragment.loadingView.setLoadingState(LoadingView.STATE_LOADED);
					fragment.adapter.addAll(posts);
					fragment.adapter.notifyDataSetChanged();
					fragment.listView.setRefreshSuccess("加载成功");
				}
			} else if (code == -1) {
				// invalid token: back to login
				ActivityLauncher.launch(fragment.getActivity(), LoginActivity.class, null);
			} else {
				fragment.listView.setRefreshFail("加载失败");
				Toast.makeText(fragment.getActivity(),
						model.getReasons(), Toast.LENGTH_SHORT).show();
			}
		} else {
			fragment.listView.setRefreshFail("加载失败");
			fragment.loadingView
					.setLoadingState(LoadingView.STATE_FAILED);
		}
	}
}
