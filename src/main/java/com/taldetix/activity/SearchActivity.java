/*
 * A search entry screen where a SearchView drives one list that shows either an idle keyword list
 * or live suggestions. Which one depends on whether the query is empty. Each text change swaps the
 * active adapter and calls loadSearchResults, which clears that adapter and requests data for the
 * current keyword and channel. The keyboard's search action passes the typed text and the channel
 * to ShowSearchActivity for full results.
 */
package com.taldetix.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.SearchHintAdapter;
import com.taldetix.adapter.SearchKeyAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.LoadingView;
import com.taldetix.widget.SimpleActionBar;

public class SearchActivity extends Activity implements View.OnClickListener, SearchView.OnQueryTextListener,
		TextView.OnEditorActionListener {

	/**
	 * Sent as channel_id with every request and forwarded to the results screen. onCreate replaces
	 * this default only when the intent supplies a channel_id.
	 */
	String channelId = "2";

	private SearchKeyAdapter historyAdapter;
	private SearchHintAdapter suggestAdapter;
	/**
	 * Holds whichever of the two adapters is attached to the list. loadSearchResults clears this
	 * one, so it must be reassigned before a reload is triggered.
	 */
	com.taldetix.adapter.base.SearchKeyAdapter currentAdapter;
	LoadingView loadingView;
	ListView listView;
	private View headerView;
	private View hintView;
	private InputMethodManager inputMethodManager;
	private AutoCompleteTextView searchText;
	private ActionBar androidActionBar;
	private SearchView searchView;
	private SimpleActionBar actionBar;
	private int page = 1;
	private String mapType = "2";

	private void initViews() {

		actionBar = (SimpleActionBar)findViewById(R.id.actionbar);
		actionBar.setBackListener(new SearchCloseListener(this));
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		listView = (ListView) findViewById(R.id.pull_refresh_list);

		searchView = (SearchView) findViewById(R.id.searchview);
		setupSearchView(searchView);
		listView.setEmptyView(loadingView);
		headerView = LayoutInflater.from(this).inflate(R.layout.hot_search, null);
		hintView = headerView.findViewById(R.id.hint);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions. Its hint view is toggled later by onQueryTextChange.
		listView.addHeaderView(headerView,null,false);
		historyAdapter = new SearchKeyAdapter(this);
		suggestAdapter = new SearchHintAdapter(this);
		currentAdapter = historyAdapter;
		listView.setAdapter(currentAdapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));

		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

		// Starts in the loading state and immediately loads the empty-keyword list into the idle
		// adapter.
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		loadSearchResults("");
	
	}

	// 搜索栏设置
	private void setupSearchView(SearchView searchView) {
		// The view opens expanded and focused, with no submit button.
		searchView.setIconifiedByDefault(true);
		searchView.onActionViewExpanded();
		searchView.setIconified(false);
		searchView.setSubmitButtonEnabled(false);
		searchView.setOnQueryTextListener(this);
		
		// The platform's internal search_plate and search_src_text views are found by name through
		// getIdentifier, to restyle the box and the text field.
		int id = searchView.getContext().getResources()
				.getIdentifier("android:id/search_plate", null, null);
		searchView.findViewById(id).setBackgroundResource(R.drawable.search_box);
		
		id = searchView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		searchText = (AutoCompleteTextView) searchView.findViewById(id);
		searchText.setTextSize(16);
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		searchText.setTextColor(getResources().getColor(R.color.body_text));
		// This listener on the inner text field is where the keyboard's search key is caught.
		searchText.setOnEditorActionListener(this);
	}
	
	public void loadSearchResults(String keyword) {
		// Empties the active adapter first, so old rows disappear while the request is pending.
		currentAdapter.clear();
		currentAdapter.notifyDataSetChanged();
		if (DemoApplication.isNetworkAvailable()) {
			SearchKeyCallback callback = new SearchKeyCallback(this, this);
			// Arguments alternate name and value: token, channel, keyword, page, a fixed school_id
			// of 0, map_type and the stored coordinates.
			callback.execute(ApiUrls.searchHintUrl, "access_token", PreferencesHelper
					.getInstance(this).getString("access_token"), "channel_id", channelId,"search_name",keyword,
					"page", page + "","school_id","0","map_type", mapType, "lat",
					PreferencesHelper.getInstance(this).getString("Latitude"), "lon",
					PreferencesHelper.getInstance(this).getString("Longitude"));

		} else {
			loadingView.setLoadingState(LoadingView.STATE_FAILED);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		if (getIntent().getStringExtra("channel_id") != null) {
			channelId = getIntent().getStringExtra("channel_id");
		}
		// Keeps the soft keyboard visible whenever this window has input focus, so typing can
		// start at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		initViews();
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}

	
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// Only the IME search action is handled. Empty text shows a prompt toast, and other text
		// goes to ShowSearchActivity under "key" together with channel_id. Returning false marks
		// the action as not consumed.
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			String text = searchText.getText().toString();
			if (TextUtils.isEmpty(text)) {
				ToastUtil.show(this, "请输入关键字再搜索");
			} else {
				//在此跳转到相关搜索结果页面
				Bundle bundle = new Bundle();  
		        bundle.putString("key", text);
		        bundle.putString("channel_id", channelId);
				Intent intent = new Intent();
				intent.setClass(this, ShowSearchActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Empty text brings back the idle adapter and shows the header hint, and any other text
		// switches to suggestions and hides the hint. The adapter is swapped before loading so
		// that the right one gets cleared, and every keystroke starts a new request.
		if (TextUtils.isEmpty(newText)) {
			hintView.setVisibility(View.VISIBLE);
			currentAdapter = historyAdapter;
			listView.setAdapter(currentAdapter);
			loadSearchResults("");
		} else {
			hintView.setVisibility(View.GONE);
			currentAdapter = suggestAdapter;
			listView.setAdapter(currentAdapter);
			loadSearchResults(newText);
		}
		return true;
	}
	@Override
	public boolean onQueryTextSubmit(String query) {
	return false;
}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

   @Override
   public boolean onTouchEvent(MotionEvent event) {
       // Only touches that no child view consumed arrive here. On a press the keyboard is hidden,
       // with guards for the case where nothing has focus or the focused view has no window.
       if (event.getAction() == MotionEvent.ACTION_DOWN) {
           if (this.getCurrentFocus() != null
                   && this.getCurrentFocus().getWindowToken() != null) {
               inputMethodManager.hideSoftInputFromWindow(
                       this.getCurrentFocus().getWindowToken(),
                       InputMethodManager.HIDE_NOT_ALWAYS);
           }
       }
       return super.onTouchEvent(event);
   }

}
