/*
 * Abstract base for paged post lists. Subclasses supply the school id and may enable a topic
 * header. This class builds the list, requests pages and opens a tapped post in
 * NormalDetailActivity. onCreateView ends by showing the loading state and calling
 * refreshFirstPage, so the first page is requested as soon as the view exists. BaseLoadTask writes
 * each result back into the page, hasMore, adapter, listView and loadingView fields that this
 * class shares with it.
 */
package com.taldetix.fragment.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taldetix.R;
import com.taldetix.adapter.PostAdapter;
import com.taldetix.adapter.PostListAdapter3;
import com.taldetix.adapter.base.PostListAdapter;
import com.taldetix.activity.BusinessActivity;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.topic.TopicHeaderView;
import com.taldetix.widget.LoadingView;
import com.taldetix.widget.OnRetryListener;
import com.zrc.a.a_2;
import com.zrc.a.b_2;
import com.zrc.widget.ZrcListView;
import com.zrc.widget.w;

public abstract class BaseFragment extends Fragment implements OnRetryListener,
		w {

	protected ZrcListView listView;
	protected PostListAdapter adapter;
	protected View rootView;

	public PostListAdapter getAdapter() {
		return adapter;
	}

	protected FrameLayout frameLayout;
	protected String searchType = "1";
	protected int page = 1;
	protected boolean hasMore = true;
	protected int mode;
	private String name;
	LoadingView loadingView;
	private Handler handler = new Handler();
	/**
	 * Created only when hasTopicHeader returns true, and null otherwise, which is why
	 * refreshFirstPage checks it.
	 */
	private TopicHeaderView topicHeader;
	private int flags;

	@Override
	public void a(final ZrcListView parent, final View view,
			final int position, long id) {
		// Registered through setOnItemClickListener. It reads the PostInfo at the tapped position
		// and hands it to NormalDetailActivity as the "PostInfo" extra.
		final PostInfo item = (PostInfo) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(getActivity(), NormalDetailActivity.class);
		intent.putExtra("PostInfo", item);
		startActivity(intent);
	}

	@Override
	public void onRetry() {
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		refreshFirstPage();
	}

	public void refreshFirstPage() {
		page = 1;
		// The header is refreshed along with the first page, so a pull-to-refresh updates both.
		if (topicHeader != null) {
			topicHeader.refresh();
		}
		requestPosts();
	}

	public void onRefresh() {
		refreshFirstPage();
	}

	public void loadNextPage() {
		// The task leaves page unchanged once hasmore is false, so this check stops the last page
		// from being requested again.
		if (hasMore) {
			requestPosts();
		}
	}

	protected void requestPosts() {
		if (DemoApplication.isNetworkAvailable()) {
			// channel_id is "1" inside BusinessActivity and "2" otherwise. search_type comes from
			// searchType, which defaults to "1".
			new BaseLoadTask(this, getActivity())
					.execute(new String[] {
							ApiUrls.POST_LIST_URL,
							"access_token",
							PreferencesHelper.getInstance(getActivity())
									.getString("access_token"),
							"channel_id",
							getActivity() instanceof BusinessActivity ? "1" : "2",
							"search_type",
							searchType,
							"page",
							"" + page,
							"school_id",
							getSchoolId(),
							"lat",
							PreferencesHelper.getInstance(getActivity())
									.getString("Latitude"),
							"lon",
							PreferencesHelper.getInstance(getActivity())
									.getString("Longitude"),
							"map_type", "2" });
		} else {
			listView.setRefreshFail("加载失败");
			loadingView.setLoadingState(LoadingView.STATE_FAILED);
		}
	}

	/**
	 * Subclasses return true to get a TopicHeaderView above the posts. It is read once, in
	 * onCreateView.
	 */
	public boolean hasTopicHeader() {
		return false;
	}

	/**
	 * Sent as the school_id parameter on every page request.
	 */
	public abstract String getSchoolId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(
						getActivity()));
		// rootView is never assigned in this class, so a subclass must set it before this method
		// runs.
		loadingView = (LoadingView) rootView
				.findViewById(android.R.id.empty);
		loadingView.setOnReloadLisener(this);
		listView = (ZrcListView) rootView
				.findViewById(R.id.listView);

		b_2 header = new b_2(getActivity());
		header.a(0xff0066aa);
		listView.setHeadable(header);
		a_2 footable = new a_2(getActivity());
		footable.a(0xff000000);
		listView.setFootable(footable);
		listView.setOnRefreshStartListener(new BaseRefreshListener(this));
		listView.setOnLoadMoreStartListener(new BaseLoadMoreListener(this));

		// The adapter type follows the host activity, the same test that picks channel_id.
		if (getActivity() instanceof BusinessActivity) {
			adapter = new PostListAdapter3(getActivity());
		} else {
			adapter = new PostAdapter(getActivity());
		}
		// The header is attached before setAdapter runs.
		if (hasTopicHeader()) {
			topicHeader = new TopicHeaderView(getActivity());
			listView.a(topicHeader, null, true);
		}
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		listView.setEmptyView(loadingView);

		listView.setFooterDividersEnabled(false);
		// The first page loads right away, with the loading state showing until BaseLoadTask
		// replies.
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		refreshFirstPage();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
