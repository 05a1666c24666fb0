/*
 * Shows the paged list of all topics in a pull-to-refresh list. onCreate wires the action bar and
 * list, creates the response listeners and requests page 1; the refresh and load-more callbacks
 * route back to refresh and loadNextPage. TopicListResponseListener shares the page, hasMore,
 * adapter and listView fields with this activity: it clears the adapter on page 1, stores hasMore
 * and advances page after each successful reply.
 */
package com.taldetix.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.taldetix.R;
import com.taldetix.adapter.TopicAdapter;
import com.taldetix.activity.MainActivity;
import com.taldetix.application.DemoApplication;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.bean.TopicItem;
import com.taldetix.widget.LoadingView;
import com.taldetix.widget.OnRetryListener;
import com.taldetix.widget.SimpleActionBar;
import com.zrc.a.b_2;
import com.zrc.widget.ZrcListView;
import com.zrc.widget.d;
import com.zrc.widget.w;

import java.util.HashMap;

public class TopicListActivity extends Activity implements
		w, OnRetryListener {
    final String TAG = getClass().getSimpleName();

	private SimpleActionBar actionBar;

	ZrcListView listView;
	TopicAdapter adapter;
	LoadingView loadingView;
	
	/**
	 * page is the next page to request, starting at 1; hasMore starts false, so load-more does
	 * nothing until a reply sets it.
	 */
	int page = 1;
	boolean hasMore = false;

	private Response.Listener<String> responseListener;
	private Response.ErrorListener errorListener;
	private HeaderPostRequest request;


	private void initActionBar() {
		actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
		actionBar.setBackListener(new TopicListBackListener(this));
	}

	private void initListView() {
		listView = (ZrcListView) findViewById(R.id.lvTopics);
		b_2 headView = new b_2(this);
		headView.a(0xff0066aa);
		listView.setHeadable(headView);
		d footView = new d(this);
		footView.a(Color.BLACK);
		listView.setFootable(footView);
		listView.setOnRefreshStartListener(new TopicListRefreshListener(this));
		listView.setOnLoadMoreStartListener(new TopicListLoadMoreListener(this));
		adapter = new TopicAdapter(this);
		listView.setAdapter(adapter);
		loadingView = (LoadingView) findViewById(R.id.vgLoading);
		loadingView.setOnReloadLisener(this);
		listView.setEmptyView(loadingView);
		listView.setOnItemClickListener(this);

	}

	/**
	 * Resetting page to 1 makes the response listener clear the adapter before adding results, so
	 * a refresh replaces the list instead of appending.
	 */
	final void refresh() {
		page = 1;
		loadTopics();
	}

	/**
	 * The token, channel and page are sent as request headers, not as a form body. The reply goes to the
	 * listeners built in initCallbacks.
	 */
	private void loadTopics() {
		request = new HeaderPostRequest(ApiUrls.TOPIC_LIST_URL, responseListener,
				errorListener);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token",
				PreferencesHelper.getInstance(this).getString("access_token"));
		params.put("channel_id", String.valueOf(MainActivity.channelId));
		params.put("page", String.valueOf(page));
		request.setHeaders(params);
        DemoApplication.requestQueue.add(request);
	}

	private void initCallbacks() {
		responseListener = new TopicListResponseListener(this);
		errorListener = new TopicListErrorListener(this);
	}


	/**
	 * Sends the current page, which the response listener has already advanced; for example, after
	 * page 1 succeeds this requests page 2.
	 */
	public void loadNextPage() {
		if (hasMore) {
			loadTopics();
		}
	}

	@Override
	public void a(ZrcListView parent, View view, int position, long id) {
		// Opens TopicsDetailActivity with the same TopicName and TopicId extras that
		// TopicHeaderView sends.
		TopicItem item = (TopicItem)parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(this, TopicsDetailActivity.class);
		intent.putExtra("TopicName", item.getTopic_name());
		intent.putExtra("TopicId", item.getTopic_id());
		startActivity(intent);
	}

	@Override
	public void onRetry() {
		refresh();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		initActionBar();
		initListView();
		// initCallbacks must come before refresh, because loadTopics hands responseListener and
		// errorListener to the request; loadingView is set by initListView, so the state call must
		// follow it.
		initCallbacks();
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		refresh();
	}
}
