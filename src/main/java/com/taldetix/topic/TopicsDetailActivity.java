/*
 * Shows one topic: a header with its '#'-wrapped title, avatar and read, discuss and participate
 * counts, above a paged list of its posts. onCreate builds topicItem from intent extras. initViews
 * then wires the list, inserts the header, creates the listeners and requests page 1 from
 * TOPIC_POSTS_URL with all parameters as headers. Replies go to TopicDetailResponseListener and
 * TopicDetailErrorListener, and showDetail fills the header and appends posts. Header clicks route
 * through onClick to publishing, the school-scoped TopicMySchoolActivity, or recruitment for topic
 * "1".
 */
package com.taldetix.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.PostAdapter;
import com.taldetix.adapter.PostListAdapter3;
import com.taldetix.adapter.base.PostListAdapter;
import com.taldetix.activity.MainActivity;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageCacheImpl;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.bean.PostInfo;
import com.taldetix.bean.TopicDetail;
import com.taldetix.bean.TopicItem;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.common.PublishActivity;
import com.taldetix.common.RecruitmentActivity;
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

public class TopicsDetailActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener, OnRetryListener, w {

    ZrcListView listView;
	LoadingView loadingView;
	PostListAdapter adapter;

	private View headerView;
	private Response.Listener<String> responseListener;
	private Response.ErrorListener errorListener;
	private HeaderPostRequest request;

	private SimpleActionBar actionBar;
	private TextView titleView, joinView;
	private NetworkImageView avatarView;
	private TextView readCountView, discussCountView, participateCountView;

	private ImageLoader imageLoader;

	private RadioButton publishButton;
	private RadioButton mySchoolButton;

	/**
	 * Built from intent extras in onCreate; its topic id drives the join link, the publish check
	 * and every request.
	 */
	private TopicItem topicItem;

	/**
	 * page is the 1-based page sent as a header, and refresh resets it to 1; hasMore starts true,
	 * and this class only reads it in loadMore.
	 */
	int page = 1;
	boolean hasMore = true;

	/**
	 * The join link is made visible and clickable only for topic id "1"; for other topics it keeps
	 * its layout state. Both the default and the error avatar image are the placeholder, so an
	 * absent or failing URL shows it.
	 */
	private void initHeader(View headerView) {
		publishButton = (RadioButton) headerView.findViewById(R.id.publish);
		publishButton.setOnClickListener(this);
		mySchoolButton = (RadioButton) headerView.findViewById(R.id.my_school);
		mySchoolButton.setOnClickListener(this);
		titleView = (TextView) headerView.findViewById(R.id.title);
		joinView = (TextView) headerView.findViewById(R.id.join);
		if (topicItem.getTopic_id().equals("1")) {
			joinView.setText("加入我们");
			joinView.setVisibility(View.VISIBLE);
			joinView.setOnClickListener(this);
		}
		avatarView = (NetworkImageView) headerView.findViewById(R.id.avatar);
		avatarView.setDefaultImageResId(R.drawable.default_avatar);
		avatarView.setErrorImageResId(R.drawable.default_avatar);
		readCountView = (TextView) headerView.findViewById(R.id.read_count);
		discussCountView = (TextView) headerView
				.findViewById(R.id.discuss_count);
		participateCountView = (TextView) headerView
				.findViewById(R.id.participate_count);
		// The image loader reuses the app-wide request queue with a fresh ImageCacheImpl for this
		// activity.
		imageLoader = new ImageLoader(DemoApplication.requestQueue, new ImageCacheImpl());
	}

	/**
	 * Fills the header only when the reply carries a detail, but appends posts either way, without
	 * clearing the adapter.
	 */
	final void showDetail(TopicDetailModel model) {
		TopicResult result = model.getResults();
		TopicDetail detail = result.getDetail();
		ArrayList<PostInfo> posts = result.getPosts();
		if (detail != null) {
			readCountView.setText(detail.getRead());
			discussCountView.setText(detail.getDiscuss());
			participateCountView.setText(detail.getParticipate());
			// The avatar URL is IMAGE_BASE_URL followed by the path from the detail.
			avatarView.setImageUrl(ApiUrls.IMAGE_BASE_URL
					+ detail.getTopic_avatar(), imageLoader);
			String topicName = detail.getTopic_name();
			// show the topic name wrapped in '#'
			if (!topicName.startsWith("#") || !topicName.endsWith("#")) {
				topicName = topicName.replace("#", "");
				topicName = "#" + topicName + "#";
			}
			titleView.setText(topicName);
		}
		adapter.addAll(posts);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Order matters: the header is inflated and set up before it is inserted, and initCallbacks
	 * runs before refresh because loadPosts passes the listeners into the request.
	 */
	private void initViews() {
		actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
		actionBar.setBackListener(new TopicDetailBackListener(this));
		listView = (ZrcListView) findViewById(R.id.lvData);
		loadingView = (LoadingView) findViewById(android.R.id.empty);
		loadingView.setOnReloadLisener(this);
		b_2 headView = new b_2(this);
		headView.a(0xff0066aa);
		listView.setHeadable(headView);
		d footView = new d(this);
		footView.a(Color.BLACK);
		listView.setFootable(footView);
		listView.setOnRefreshStartListener(new TopicDetailRefreshListener(this));
		listView.setOnLoadMoreStartListener(new TopicDetailLoadMoreListener(this));

		headerView = LayoutInflater.from(this).inflate(R.layout.list_item_topic_header,
				null);
		initHeader(headerView);
		listView.a(headerView, null, false);
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(loadingView);
		initCallbacks();
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		refresh();
	}

	/**
	 * Reads the TopicId and TopicName extras, the keys TopicHeaderView and TopicListActivity put;
	 * getStringExtra yields null for an absent extra.
	 */
	private TopicItem parseTopicItem() {
		String topicId = getIntent().getStringExtra("TopicId");
		String topicName = getIntent().getStringExtra("TopicName");
		TopicItem topicItem = new TopicItem();
		topicItem.setTopic_id(topicId);
		topicItem.setTopic_name(topicName);
		return topicItem;
	}

	private void loadPosts() {
		request = new HeaderPostRequest(ApiUrls.TOPIC_POSTS_URL, responseListener, errorListener);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token",
				PreferencesHelper.getInstance(this).getString("access_token"));
		params.put("channel_id", String.valueOf(MainActivity.channelId));
		params.put("topic_id", topicItem.getTopic_id());
		params.put("page", String.valueOf(page));
		// school_id is always "0" here, while TopicMySchoolActivity sends the stored school id;
		// the other headers match that screen.
		params.put("school_id", "0");
		params.put("lat", PreferencesHelper.getInstance(this).getString("Latitude"));
		params.put("lon", PreferencesHelper.getInstance(this).getString("Longitude"));
		params.put("map_type", "2");

		request.setHeaders(params);
        DemoApplication.requestQueue.add(request);
	}

	private void initCallbacks() {
		responseListener = new TopicDetailResponseListener(this);
		errorListener = new TopicDetailErrorListener(this);
	}

	private PostListAdapter createAdapter() {
		// channel 2 uses its own post list layout
		if (MainActivity.channelId == 2) {
			return new PostAdapter(this);
		} else {
			return new PostListAdapter3(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches header clicks by view id; ids other than publish, my_school and join are
		// ignored.
		switch (v.getId()) {
		case R.id.publish:
			openPublish();
			break;
		case R.id.my_school:
			openMySchool();
			break;
		case R.id.join:
			openRecruitment();
			break;
		default:
			break;
		}
	}

	private void openPublish() {
		// Topic "1" needs a student_verified value of at least 3: for example "2" shows a toast
		// and returns, while "3" continues. Integer.parseInt throws NumberFormatException if the
		// stored value is not a decimal integer.
		if (topicItem.getTopic_id().equals("1")) {
			if (Integer.parseInt(PreferencesHelper.getInstance(this).getString("student_verified")) < 3) {
				ToastUtil.show(this, "加入合伙人可以发布该话题");
				return;
			}
		}
		Bundle bundle = new Bundle();
		// title is the topic name plus a fixed suffix, categoryId is 0, and TopicName is the
		// header's displayed title, which is '#'-wrapped once showDetail has set it.
		bundle.putString("title", topicItem.getTopic_name() + "话题");
		bundle.putInt("channelId", MainActivity.channelId);
		bundle.putInt("categoryId", 0);
		bundle.putString("TopicName", titleView.getText().toString());
		Intent intent = new Intent();
		intent.setClass(this, PublishActivity.class);
		intent.putExtras(bundle);
		intent.setAction("topic.detail.activity");
		startActivity(intent);
	}

	private void openMySchool() {
		Intent intent = new Intent();
		intent.setClass(this, TopicMySchoolActivity.class);
		// Passes the whole TopicItem, which TopicMySchoolActivity reads back with
		// getSerializableExtra.
		intent.putExtra("TopicItem", topicItem);
		startActivity(intent);
	}

	private void openRecruitment() {
		Intent intent = new Intent();
		intent.setClass(this, RecruitmentActivity.class);
		startActivity(intent);
	}

	public void refresh() {
		page = 1;
		loadPosts();
	}

	@Override
	public void a(ZrcListView parent, View view, int position, long id) {
		// Opens NormalDetailActivity with the tapped PostInfo, as TopicMySchoolActivity does.
		PostInfo post = (PostInfo) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(this, NormalDetailActivity.class);
		intent.putExtra("PostInfo", post);
		startActivity(intent);
	}

	@Override
	public void onRetry() {
		// A retry shows the loading state again before reloading from page 1.
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		refresh();
	}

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
		setContentView(R.layout.activity_topic_detail);
		// topicItem must be set before initViews, because initHeader and the first loadPosts both
		// read its topic id.
		topicItem = parseTopicItem();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟页面统计
		 MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面统计
		 MobclickAgent.onPause(this);
	}
}
