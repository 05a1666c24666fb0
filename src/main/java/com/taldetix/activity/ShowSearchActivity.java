/*
 * Shows full search results for the keyword and channel passed by the launching intent. The
 * channel picks the row adapter, and the action-bar SearchView is prefilled with the keyword and
 * searches again on every text change. All loading goes through loadResults, which requests the
 * current page and hands the response to a handler created with this activity. Refresh and retry
 * restart at page 1, and load-more requests only while hasMore is true.
 */
package com.taldetix.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.taldetix.R;
import com.taldetix.adapter.PostAdapter;
import com.taldetix.adapter.PostListAdapter3;
import com.taldetix.adapter.base.PostListAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.LoadingView;
import com.taldetix.widget.OnRetryListener;
import com.taldetix.widget.RefreshViewEX.OnLoadMoreStartListener;
import com.taldetix.widget.RefreshViewEX.OnRefreshStartListener;
import com.zrc.widget.ZrcListView;

/**
 * Description:显示所有的搜索结果
 */
public class ShowSearchActivity extends Activity implements SearchView.OnQueryTextListener, OnRefreshStartListener,
		OnLoadMoreStartListener, OnRetryListener, com.zrc.widget.w {

	ZrcListView listView;
	LoadingView loadingView;
	PostListAdapter resultAdapter;
	private ActionBar actionBar;
	private SearchView searchView;
	boolean hasMore = true;
	int page = 1;
	private String searchKeyword;
	private String channelId;// 用于判定使用何种adapter
	private Bundle extras;

	/**
	 * Channel 1 gets PostListAdapter3, and channel 2 or any other value gets PostAdapter. For
	 * example, channel_id "1" parses to 1 and selects PostListAdapter3.
	 */
	private PostListAdapter createAdapter(int channelId) {
		PostListAdapter adapter;
		switch (channelId) {
			case 1:
				adapter = new PostListAdapter3(this);
				break;
			case 2:
				adapter = new PostAdapter(this);
				break;
			default:
				adapter = new PostAdapter(this);
		}
		return adapter;

	}

	/**
	 * Places a SearchView built in code as a full-width custom action-bar view, expanded but
	 * without focus. It must run after loadingView is bound. setQuery fills in the keyword, and
	 * for a non-empty keyword that fires onQueryTextChange, which starts the first load.
	 */
	private void setupActionBar(){
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		SearchManager searchManager = (SearchManager) this
				.getSystemService(Context.SEARCH_SERVICE);
		searchView = new SearchView(this);
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(true);
		searchView.onActionViewExpanded();
		searchView.setIconified(false);
		searchView.clearFocus();
		searchView.setOnQueryTextListener(this);
		
		actionBar.setCustomView(searchView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
	//设置搜索框的背景
		int id = searchView.getContext().getResources()
		.getIdentifier("android:id/search_plate", null, null);
		searchView.findViewById(id).setBackgroundResource(R.drawable.search_box); 
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		loadingView.setOnReloadLisener(this);
		searchView.setQuery(searchKeyword, true);
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// loadResults sends page exactly as it currently stands.
		if (hasMore) {
			loadResults();
		}
	}

	/**
	 * Item-click callback registered on the ZrcListView in onCreate. It opens the tapped result's
	 * detail screen with the PostInfo as an extra.
	 */
	@Override
	public void a(ZrcListView parent, View view, int position, long id) {
		PostInfo item = (PostInfo) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(this, NormalDetailActivity.class);
		intent.putExtra("PostInfo", item);
		startActivity(intent);
	}

	/**
	 * 重试
	 */
	@Override
	public void onRetry() {
		// Called from the loading view's reload control. It shows the loading state again and
		// restarts at page 1.
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		page = 1;
		loadResults();
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadResults();
	}

	protected void loadResults() {
		// Offline, the list's refresh indicator, the loading view and a toast all report the
		// failure.
		if (DemoApplication.isNetworkAvailable()) {
			ShowSearchResponseHandler callback = new ShowSearchResponseHandler(
					this, this);
			// Sends the keyword, channel, page, a fixed map_type of 2 and the stored coordinates.
			callback.execute(ApiUrls.searchUrl, "access_token", PreferencesHelper.getInstance(
					this).getString("access_token"), "channel_id", channelId,
					"search_name", searchKeyword, "page", page + "", "map_type", "2",
					"lat", PreferencesHelper.getInstance(this).getString("Latitude"), "lon",
					PreferencesHelper.getInstance(this).getString("Longitude"));
		} else {
			listView.setRefreshFail("加载失败");
			loadingView.setLoadingState(LoadingView.STATE_FAILED);
			ToastUtil.show(this, "请检测网络链接!");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_research);
		listView = (ZrcListView) findViewById(R.id.pull_refresh_list);
		loadingView = (LoadingView) findViewById(R.id.loadingview);
		listView.setEmptyView(loadingView);

		extras = getIntent().getExtras();
		// channel_id must be a decimal string, since Integer.parseInt turns it into the adapter
		// choice.
		channelId = extras.getString("channel_id");
		searchKeyword = extras.getString("key");
		resultAdapter = createAdapter(Integer.parseInt(channelId));
		listView.setAdapter(resultAdapter);
		
		com.zrc.a.b_2 headView = new com.zrc.a.b_2(this);
		headView.a(0xFF0066AA);
		listView.setHeadable(headView);
		com.zrc.widget.d footView = new com.zrc.widget.d(this);
		footView.a(0xFF000000);
		listView.setFootable(footView);		
		listView.setOnRefreshStartListener(new SearchRefreshStartListener(this));
		listView.setOnLoadMoreStartListener(new SearchLoadMoreStartListener(this));
		listView.setOnItemClickListener(this);

		// Runs last because it needs loadingView and searchKeyword, which are set above.
		setupActionBar();
		
		searchView.setQueryHint("请输入关键字搜索");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Clearing the text only empties the list and sends no request. New text replaces the
		// keyword and reloads from page 1, so each keystroke starts a new search.
		if (TextUtils.isEmpty(newText)) {
			resultAdapter.clear();
			resultAdapter.notifyDataSetChanged();
		} else {
			page = 1;
			searchKeyword = newText;
			loadResults();
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}
}
