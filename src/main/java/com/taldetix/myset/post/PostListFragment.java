/*
 * Shows orders in a ZrcListView backed by OrderAdapter and loads them with a Volley
 * HeaderPostRequest added to the static DemoApplication queue. loadData, refreshPosts and onRetry
 * set page to 1 and call loadPosts. loadPosts remembers the user type, so refresh, retry and
 * loadMore reuse it. Replies go to listeners built once in initListeners, and tapping a row opens
 * PlaygroundOrderDetailActivity with that item's id. onCreateView must run first so that the
 * adapter and views exist.
 */
package com.taldetix.myset.post;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.taldetix.R;
import com.taldetix.adapter.OrderAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.PlaygroundOrderDetailActivity;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.LoadingView;
import com.taldetix.widget.OnRetryListener;
import com.zrc.a.b_2;
import com.zrc.widget.ZrcListView;
import com.zrc.widget.d;
import com.zrc.widget.w;

import java.util.HashMap;

public class PostListFragment extends Fragment implements OnRetryListener,
		w {

	ZrcListView listView;
	/**
	 * Sent as the page header; loadData, refreshPosts and onRetry reset it to 1.
	 */
	int page = 1;
	LoadingView loadingView;
	/**
	 * Holds only the most recently built request; each loadPosts call replaces it.
	 */
	private HeaderPostRequest request;

	protected OrderAdapter adapter;

	protected boolean hasMore = true;
	/**
	 * Created lazily on the first loadPosts call and reused for every later request.
	 */
	private Response.Listener<String> successListener;
	private Response.ErrorListener errorListener;
	/**
	 * The last user type passed to loadPosts; it is null until the first call.
	 */
	private String userType;

	private void initViews(View view) {
		loadingView = (LoadingView) view.findViewById(android.R.id.empty);
		loadingView.setOnReloadLisener(this);
		listView = (ZrcListView) view.findViewById(R.id.listView);

		adapter = new OrderAdapter(getActivity());

		listView.setAdapter(adapter);
		b_2 headView = new b_2(getActivity());
		headView.a(0xff0066aa);
		listView.setHeadable(headView);
		d footView = new d(getActivity());
		footView.a(0xff000000);
		listView.setFootable(footView);
		listView.setOnRefreshStartListener(new PostListRefreshListener(this));
		listView.setOnLoadMoreStartListener(new PostListLoadMoreListener(this));
		// Only a click listener is set, so this fragment has no long-press handling.
		listView.setOnItemClickListener(this);
		listView.setEmptyView(loadingView);
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
	}

	private void initListeners() {
		successListener = new OrderListResponseListener(this);
		errorListener = new OrderErrorListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.postlist, container, false);
		initViews(root);
		return root;
	}

	public void refreshPosts() {
		adapter.clearOrders();
		page = 1;
		loadPosts(userType);
	}

	/**
	 * Tab entry: shows the first page of the given user type.
	 */
	public void loadData(String usertype) {
		page = 1;
		loadPosts(usertype);
	}

	/**
	 * The access token, user type and page are sent as request headers, not as form fields.
	 */
	public void loadPosts(String usertype) {
		// A missing listener means initListeners has not run yet; it builds both at once.
		if (successListener == null || errorListener == null) {
			initListeners();
		}
		// Stored before the request is built so that refresh, retry and loadMore repeat the same
		// user type.
		userType = usertype;

		request = new HeaderPostRequest(ApiUrls.ORDER_LIST, successListener,
				errorListener);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", PreferencesHelper.getInstance(getActivity())
				.getString("access_token"));
		params.put("user_type", usertype);
		params.put("page", "" + page);
		request.setHeaders(params);
		// start() is called after every add on the static queue held by DemoApplication.
		DemoApplication.requestQueue.add(request);
		DemoApplication.requestQueue.start();
	}

	@Override
	public void a(ZrcListView parent, View view, int position,
			long id) {
		// Rows are cast to PostInfo, so the adapter must return PostInfo items.
		PostInfo postInfo = (PostInfo) parent.getAdapter().getItem(position);

		Intent intent = new Intent();
		intent.setClass(getActivity(), PlaygroundOrderDetailActivity.class);
		// Only the id is passed, as a String extra named post_id, not the whole PostInfo.
		intent.putExtra("post_id", String.valueOf(postInfo.getId()));
		getActivity().startActivity(intent);

	}

	@Override
	public void onRetry() {
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		page = 1;
		loadPosts(userType);
	}

	/**
	 * Requests the next page of the last user type, but only while hasMore is true.
	 */
	public void loadMore() {
		if (hasMore) {
			loadPosts(userType);
		}
	}
}
