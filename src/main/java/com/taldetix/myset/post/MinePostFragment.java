/*
 * Shows posts in a ZrcListView with refresh and load-more listeners; long-pressing a row asks for
 * confirmation and deletes that post. Every load goes through loadPosts, which sends the filter
 * fields and page through LoadPostsTask. That task writes page, hasMore, the adapter and both
 * views back, so page is shared state between the fragment and the task. refreshPosts, onRetry and
 * loadArguments reset page to 1 first, and loadMore only requests while hasMore is true.
 * onCreateView must run initViews before any load, since both tasks use listView, loadingView,
 * adapter and loadingDialog.
 */
package com.taldetix.myset.post;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldetix.R;
import com.taldetix.adapter.PostAdapter;
import com.taldetix.adapter.PostListAdapter3;
import com.taldetix.adapter.base.PostListAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.myset.activity.MinePublishActivity;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.LoadingView;
import com.taldetix.widget.OnRetryListener;
import com.taldetix.widget.ProgressDialogHelper;
import com.zrc.a.b_2;
import com.zrc.widget.ZrcListView;
import com.zrc.widget.d;
import com.zrc.widget.w;
import com.zrc.widget.x;

public class MinePostFragment extends Fragment implements OnRetryListener, w,
		x {

	/**
	 * These are the defaults used until loadArguments replaces them from a Bundle.
	 */
	private String channelId = "1";
	private String categoryId = "1";
	private String searchType = "1";
	private String keyword;
	/**
	 * The page to request next. It is reset to 1 on refresh or retry and advanced by LoadPostsTask
	 * when the reply's hasmore is true.
	 */
	int page = 1;
	LoadingView loadingView;
	private float touchX;
	private float touchY;
	protected PostListAdapter adapter;

	/**
	 * Starts true so the first load-more is allowed; LoadPostsTask overwrites it from each code-1
	 * reply.
	 */
	protected boolean hasMore = true;

	private String mode = "2";

	ZrcListView listView;
	/**
	 * Shown while a delete runs; DeletePostTask hides it when the reply arrives.
	 */
	ProgressDialogHelper loadingDialog;

	private void initViews(View view) {
		loadingDialog = new ProgressDialogHelper(getActivity(), "正在删除");
		loadingView = (LoadingView) view.findViewById(android.R.id.empty);
		loadingView.setOnReloadLisener(this);
		listView = (ZrcListView) view.findViewById(R.id.listView);

		// Inside MinePublishActivity the list uses PostListAdapter3, elsewhere PostAdapter; both
		// are used only through the PostListAdapter type.
		if (getActivity() instanceof MinePublishActivity) {
			adapter = new PostListAdapter3(getActivity());
		} else {
			adapter = new PostAdapter(getActivity());
		}
		listView.setAdapter(adapter);
		b_2 headView = new b_2(getActivity());
		headView.a(0xff0066aa);
		listView.setHeadable(headView);
		d footView = new d(getActivity());
		footView.a(0xff000000);
		listView.setFootable(footView);
		listView.setOnRefreshStartListener(new MinePostRefreshListener(this));
		listView.setOnLoadMoreStartListener(new MinePostLoadMoreListener(this));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// The loading view doubles as the list's empty view, so its state is what shows while the
		// adapter has no rows.
		listView.setEmptyView(loadingView);
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
	}

	/**
	 * Shows the progress dialog, then posts the item's id with the access token. With no network
	 * the dialog is hidden at once and nothing is sent.
	 */
	final void delete(int position) {
		loadingDialog.show();
		// Read before the network check, so position must be valid for the adapter's current
		// contents.
		PostInfo postInfo = (PostInfo) adapter.getItem(position);
		if (DemoApplication.isNetworkAvailable()) {
			new DeletePostTask(this, getActivity())
					.execute(ApiUrls.DELETE_POST, "access_token", PreferencesHelper
							.getInstance(getActivity()).getString(
									"access_token"), "id", ""
							+ postInfo.getId());
		} else {
			loadingDialog.hide();
		}

	}

	/**
	 * The varargs after the URL are name/value pairs: access_token, channel_id, search_type, page,
	 * school_id, lat, lon and map_type "2".
	 */
	protected void loadPosts() {
		if (DemoApplication.isNetworkAvailable()) {
			new LoadPostsTask(this, getActivity()).execute(ApiUrls.POST_LIST,
					"access_token", PreferencesHelper.getInstance(getActivity())
							.getString("access_token"), "channel_id", "" + channelId,

					"search_type", searchType,

					"page", "" + page, "school_id", ""
							+ PreferencesHelper.getInstance(getActivity())
									.getInt("change_schoolid", 0), "lat",
					PreferencesHelper.getInstance(getActivity()).getString(
							"Latitude"), "lon",
					PreferencesHelper.getInstance(getActivity()).getString(
							"Longitude"), "map_type", "2"
					);
		} else {
			// When offline, the list stops refreshing and the loading view shows failure without
			// any request being sent.
			listView.setRefreshFail("加载失败");
			loadingView.setLoadingState(LoadingView.STATE_FAILED);
		}
	}

	/**
	 * args should hold channel_id, category_id and search_type; Bundle.getString returns null for
	 * a missing key, leaving that field null.
	 */
	public void loadArguments(Bundle args) {
		channelId = args.getString("channel_id");
		categoryId = args.getString("category_id");
		searchType = args.getString("search_type");
		page = 1;
		loadPosts();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.postlist, container, false);
		initViews(root);
		return root;
	}

	/**
	 * Opens NormalDetailActivity with the tapped row's PostInfo passed as the "PostInfo" extra.
	 */
	@Override
	public void a(ZrcListView parent, View view, int position,
			long id) {
		PostInfo postInfo = (PostInfo) parent.getAdapter().getItem(position);

		Intent intent = new Intent();
		intent.setClass(getActivity(), NormalDetailActivity.class);
		intent.putExtra("PostInfo", postInfo);
		startActivity(intent);

	}

	/**
	 * Builds a dialog whose confirm button deletes the row at position and whose cancel button
	 * just closes it; always returns true.
	 */
	@Override
	public boolean b(ZrcListView parent, View view, int position,
			long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("是否删除这条发布信息?");
		builder.setPositiveButton("确定", new DeleteConfirmListener(this, position));
		builder.setNegativeButton("取消", new CancelDeleteListener(this));
		builder.show();
		return true;
	}

	public void refreshPosts() {
		page = 1;
		loadPosts();
	}

	public void loadMore() {
		if (hasMore)
			loadPosts();
	}

	/**
	 * Puts the loading view back into its loading state before reloading page 1.
	 */
	@Override
	public void onRetry() {
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		page = 1;
		loadPosts();
	}
}
