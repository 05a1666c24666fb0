/*
 * Shows a paged list of posts for the category in CaoChangListActivity.categoryId and opens a
 * tapped post in PlaygroundOrderDetailActivity. onCreateView wires the list, adapter, loading view
 * and two listener objects, but it does not request anything. Loading starts only when retry,
 * refresh or reloadWithLoading calls refreshFirstPage. Later pages come through loadNextPage. Each
 * request runs a CaochangLoadTask, and that task writes the result back into the page, hasMore,
 * adapter, listView and loadingView fields that this class shares with it.
 */
package com.taldetix.fragment.caochang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taldetix.R;
import com.taldetix.adapter.PostListAdapter2;
import com.taldetix.adapter.base.PostListAdapter;
import com.taldetix.activity.BusinessActivity;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.bean.PostInfo;
import com.taldetix.caochang.CaoChangListActivity;
import com.taldetix.common.PlaygroundOrderDetailActivity;
import com.taldetix.widget.LoadingView;
import com.taldetix.widget.OnRetryListener;
import com.zrc.a.b_2;
import com.zrc.widget.ZrcListView;
import com.zrc.widget.d;
import com.zrc.widget.w;

public class CaochangBaseFragment extends Fragment implements
		OnRetryListener, w {

	/**
	 * Set as the action of every detail intent that a() starts.
	 */
	public static final String LIST_DETAIL_ACTION = "com.taldetix.list.detail";
	protected ZrcListView listView;
	protected PostListAdapter adapter;
	protected View rootView;
	protected RelativeLayout containerLayout;
	public Window window;
	public PostListAdapter getAdapter() {
		return adapter;
	}

	protected FrameLayout frameLayout;
	/**
	 * Next page to request. A value of 1 makes CaochangLoadTask clear the adapter before adding
	 * rows, and the task increments it after each page that reports more data.
	 */
	protected String searchType = "1";
	protected int page = 1;
	/**
	 * Set from the server's hasmore flag by CaochangLoadTask. While it is false, loadNextPage
	 * sends nothing, but refreshFirstPage still requests.
	 */
	protected boolean hasMore = true;
	private String title;
	/**
	 * Package-private so CaochangLoadTask can switch its state when a response arrives.
	 */
	LoadingView loadingView;
	private Handler handler = new Handler();
	private String tag;

	@Override
	public void a(final ZrcListView parent, final View view,
			final int position, long id) {
		// Registered through setOnItemClickListener. It reads the PostInfo at the tapped position
		// from the list's own adapter and passes it to the detail screen as the "PostInfo" extra.
		final PostInfo item = (PostInfo) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(getActivity(), PlaygroundOrderDetailActivity.class);
		intent.putExtra("PostInfo", item);
		intent.setAction(LIST_DETAIL_ACTION);
		startActivity(intent);
	}

	@Override
	public void onRetry() {
		// The loading state is shown before the request, so the empty view does not keep its
		// failed state while the retry runs.
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		refreshFirstPage();
	}

	public void refreshFirstPage() {
		// Resetting to 1 before the request makes the task replace the list rather than append to
		// it.
		page = 1;
		requestPosts();

		PreferencesHelper.getInstance(getActivity())
				.getString("access_token");
	}

	public void onRefresh() {
		refreshFirstPage();
	}

	public void loadNextPage() {
		// Once hasmore is false the task leaves page unchanged. For example, after a final page 3,
		// page stays 3, so without this check a load-more would fetch page 3 again.
		if (hasMore) {
			requestPosts();
		}
	}

	public void reloadWithLoading() {
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		refreshFirstPage();
	}

	protected void requestPosts() {
		Log.v("params", "channel"
				+ (getActivity() instanceof BusinessActivity ? "1" : "2"));
		Log.v("params", "category_id"
				+ CaoChangListActivity.categoryId);
		Log.v("params", "page" + page);
		Log.v("params", "school_id"
				+ PreferencesHelper.getInstance(getActivity()).getInt(
						"change_schoolid", 0));

		// The task receives the URL followed by alternating name and value strings.
		if (DemoApplication.isNetworkAvailable()) {
			new CaochangLoadTask(this, getActivity())
					.execute(new String[] {
							ApiUrls.CATEGORY_POST_LIST_URL,
							"access_token",
							PreferencesHelper.getInstance(getActivity())
									.getString("access_token"),
							"channel_id",
							"4",
							"category_id",
							CaoChangListActivity.categoryId,
							"page",
							"" + page,
							"school_id",
							""
									+ PreferencesHelper
											.getInstance(getActivity()).getInt(
													"change_schoolid",
													0),
							"lat",
							PreferencesHelper.getInstance(getActivity())
									.getString("Latitude"),
							"lon",
							PreferencesHelper.getInstance(getActivity())
									.getString("Longitude"),
							"map_type",
							"2" });
		} else {
			// With no network no task starts, and both the list and the loading view are marked
			// failed right away.
			listView.setRefreshFail("加载失败");
			loadingView.setLoadingState(LoadingView.STATE_FAILED);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_normal, null);
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(
						getActivity()));
		loadingView = (LoadingView) rootView
				.findViewById(android.R.id.empty);
		loadingView.setOnReloadLisener(this);
		listView = (ZrcListView) rootView
				.findViewById(R.id.listView);

		// The adapter is created here and kept in the adapter field, which CaochangLoadTask clears
		// and fills.
		adapter = new PostListAdapter2(getActivity());
		listView.setAdapter(adapter);

		containerLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_lists_container);
		listView.setOnItemClickListener(this);

		b_2 header = new b_2(getActivity());
		header.a(0xff0066aa);
		listView.setHeadable(header);
		d footable = new d(getActivity());
		footable.a(0xff000000);
		listView.setFootable(footable);
		listView.setOnRefreshStartListener(new CaochangRefreshListener(this));
		listView.setOnLoadMoreStartListener(new CaochangLoadMoreListener(this));
		// The loading view becomes the list's empty view, so its loading, empty and failed states
		// show whenever the adapter has no rows.
		listView.setEmptyView(loadingView);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
