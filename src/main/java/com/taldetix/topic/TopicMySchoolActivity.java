/*
 * Lists the posts of one topic in a pull-to-refresh list, sending the user's stored school_id with
 * each request. onCreate reads the TopicItem extra sent by TopicsDetailActivity, and initViews
 * wires the views, creates the listeners and requests page 1. Requests are HeaderPostRequest calls
 * to TOPIC_POSTS_URL with every parameter sent as a header; replies go to
 * TopicMySchoolResponseListener and TopicMySchoolErrorListener, and showDetail appends the
 * returned posts.
 */
package com.taldetix.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.PostAdapter;
import com.taldetix.adapter.PostListAdapter3;
import com.taldetix.adapter.base.PostListAdapter;
import com.taldetix.activity.MainActivity;
import com.taldetix.application.DemoApplication;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.bean.PostInfo;
import com.taldetix.bean.TopicItem;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.model.topic.detail.TopicDetailModel;
import com.taldetix.model.topic.detail.TopicResult;
import com.taldetix.widget.LoadingView;
import com.taldetix.widget.OnRetryListener;
import com.taldetix.widget.SimpleActionBar;
import com.zrc.a.b_2;
import com.zrc.widget.ZrcListView;
import com.zrc.widget.d;
import com.zrc.widget.w;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicMySchoolActivity extends Activity implements
		View.OnTouchListener, OnRetryListener, w {

    ZrcListView listView;
	LoadingView loadingView;
	PostListAdapter adapter;

	/**
	 * page is the 1-based page sent with each request, and refresh resets it to 1; hasMore starts
	 * true, so load-more is allowed until something clears it.
	 */
	int page = 1;
	boolean hasMore = true;

	private Response.Listener<String> responseListener;
	private Response.ErrorListener errorListener;
	private HeaderPostRequest request;

	private SimpleActionBar actionBar;
	private TopicItem topicItem;

	/**
	 * Appends the reply's posts to the adapter without clearing it.
	 */
	final void showDetail(TopicDetailModel model) {
		TopicResult result = model.getResults();
		result.getDetail();
		ArrayList<PostInfo> posts = result.getPosts();
		adapter.addAll(posts);
		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
		actionBar.setBackListener(new TopicMySchoolBackListener(this));
		listView = (ZrcListView) findViewById(R.id.lvData);
		loadingView = (LoadingView) findViewById(android.R.id.empty);
		loadingView.setOnReloadLisener(this);
		b_2 headView = new b_2(this);
		headView.a(0xff0066aa);
		listView.setHeadable(headView);
		d footView = new d(this);
		footView.a(Color.BLACK);
		listView.setFootable(footView);
		listView.setOnRefreshStartListener(new TopicMySchoolRefreshListener(this));
		listView.setOnLoadMoreStartListener(new TopicMySchoolLoadMoreListener(this));
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(loadingView);
		// initCallbacks must come before refresh, since loadPosts passes responseListener and
		// errorListener into the new request; loadingView is set first so the loading state and
		// empty view refer to it.
		initCallbacks();
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		refresh();
	}

	private void loadPosts() {
		request = new HeaderPostRequest(ApiUrls.TOPIC_POSTS_URL, responseListener,
				errorListener);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token",
				PreferencesHelper.getInstance(this).getString("access_token"));
		params.put("channel_id", String.valueOf(MainActivity.channelId));
		params.put("topic_id", topicItem.getTopic_id());
        params.put("page", String.valueOf(page));
        // school_id is read as an int with default 0 and sent as text; TopicsDetailActivity sends
        // "0" instead.
        params.put("school_id", String.valueOf(PreferencesHelper.getInstance(this).getInt("school_id", 0)));
        params.put("lat", PreferencesHelper.getInstance(this).getString("Latitude"));
        params.put("lon", PreferencesHelper.getInstance(this).getString("Longitude"));
        params.put("map_type", "2");

		request.setHeaders(params);
        DemoApplication.requestQueue.add(request);
	}

	private void initCallbacks() {
		responseListener = new TopicMySchoolResponseListener(this);
		errorListener = new TopicMySchoolErrorListener(this);
	}

	/**
	 * The choice reads the static MainActivity.channelId once, when initViews creates the adapter.
	 */
	private  PostListAdapter createAdapter() {
		// channel 2 uses its own post list layout
		if (MainActivity.channelId == 2) {
			return new PostAdapter(this);
		} else {
           return new PostListAdapter3(this);
        }
	}

	public void refresh() {
		page = 1;
		loadPosts();
	}

	@Override
	public void a(ZrcListView parent, View view, int position, long id) {
		// Opens NormalDetailActivity with the tapped PostInfo as the PostInfo extra.
		PostInfo post = (PostInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(this, NormalDetailActivity.class);
        intent.putExtra("PostInfo", post);
        startActivity(intent);
	}

	@Override
	public void onRetry() {
		// Unlike refresh alone, a retry first puts loadingView back into the loading state.
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		refresh();
	}

	/**
	 * Sends the current page only while hasMore is true; this class never increments page itself.
	 */
	public void loadMore() {
		if (hasMore) {
			loadPosts();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event unconsumed.
		return false;
	}

	public void reloadPosts() {
		refresh();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_my_school);
		// topicItem must be read before initViews, because initViews ends with refresh and
		// loadPosts reads its topic id.
		topicItem = (TopicItem)getIntent().getSerializableExtra("TopicItem");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟页面统计
        MobclickAgent.onResume(this); 
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟页面统计
        MobclickAgent.onPause(this);
	}
}
