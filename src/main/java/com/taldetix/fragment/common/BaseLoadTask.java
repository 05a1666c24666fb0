/*
 * Handles the response to one BaseFragment post-list request. It logs the raw text, parses it with
 * Gson into BusinessModel and updates the fragment's list, adapter, loading view and paging
 * fields. A null result or a null model marks both views failed. Code 1 applies the page and
 * reports success even when no posts came back. Code -1 opens LoginActivity, and any other code
 * marks the refresh failed and shows the server's reasons in a toast.
 */
package com.taldetix.fragment.common;

import android.content.Context;
import android.util.Log;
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

class BaseLoadTask extends PostRequestTask {
	final BaseFragment fragment;

	BaseLoadTask(BaseFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		if (result == null) {
			fragment.loadingView.setLoadingState(LoadingView.STATE_FAILED);
			fragment.listView.setRefreshFail("加载失败");
			return;
		}
		Log.e("re", result);
		Gson gson = new Gson();
		BusinessModel model = gson.fromJson(result, BusinessModel.class);
		if (model != null) {
			int code = model.getCode();
			if (code == 1) {
				BusinessInfo info = model.getResults();
				// Page 1 means a fresh load, so earlier rows are cleared. Any other page appends.
				if (fragment.page == 1) {
					fragment.adapter.clear();
				}
				fragment.hasMore = info.isHasmore();
				if (fragment.hasMore) {
					fragment.listView.o();
					// For example, page 2 with hasmore true leaves page at 3. With hasmore false,
					// page stays at 2 and loadNextPage stops requesting.
					fragment.page = fragment.page + 1;
				} else {
					fragment.listView.q();
				}

				ArrayList<PostInfo> posts = info.getPosts();

				// 加载成功
				if (posts == null || posts.size() == 0) {
					fragment.loadingView
							.setLoadingState(LoadingView.STATE_EMPTY);
					fragment.listView.setRefreshSuccess("加载成功");
				} else {
					fragment.loadingView.setLoadingState(LoadingView.STATE_LOADED);
					fragment.adapter.addAll(posts);
					fragment.adapter.notifyDataSetChanged();

					// 刷新完成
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
			fragment.loadingView.setLoadingState(LoadingView.STATE_FAILED);
		}
	}
}
