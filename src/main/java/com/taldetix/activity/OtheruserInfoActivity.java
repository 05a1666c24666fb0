/*
 * Shows another user's profile above a list of that user's posts. The profile header is inflated
 * on its own and added as the first row of a pull-to-refresh list, and post pages fill the rows
 * below it. onCreate reads the user id from the launching intent and then makes two separate
 * requests, one for the profile and one for posts, each given this activity. The page and hasMore
 * fields control the post requests, and onRetry resets to page 1 and repeats both requests.
 * Tapping a post opens its detail screen.
 */
package com.taldetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetix.R;
import com.taldetix.adapter.PostListAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.OtherUserInfo;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.LoadingView;
import com.taldetix.widget.OnRetryListener;

public class OtheruserInfoActivity extends Activity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, OnRetryListener {

	private PullToRefreshListView listView;
	private ImageButton backButton;
	private ImageView photoView;
	private ImageView avatarView;
	private TextView nicknameView;
	private TextView schoolView;
	private TextView academyView;
	private TextView admissionView;
	private String userId;
	private ImageView thumbView;
	PostListAdapter adapter;
	private View headerView;
	LoadingView loadingView;
	private Thread loadThread;
	
	/**
	 * Package-private so that code outside the class can push fetched profile data into the
	 * header. The avatar URL is the image base URL, then the avatar path, then the thumbnail style
	 * suffix. The header views must already be bound by initViews.
	 */
	void fillUserInfo(OtherUserInfo info){
        nicknameView.setText(info.getNickname());
        schoolView.setText(info.getSchool());
        academyView.setText(info.getAcademy_name());
        admissionView.setText(info.getAdmission());
        ImageLoader.getInstance().displayImage(ApiUrls.imageBaseUrl+ info.getAvatar() +ImageConfig.thumbStyle, avatarView, ImageConfig.avatarOptions);
	}
	
	
	/**
	 * Without network this only shows a toast and leaves the header blank. Otherwise the token and
	 * user id go to the user-info URL as alternating name/value arguments, and any exception while
	 * doing so is printed and swallowed.
	 */
	private void requestUserInfo(String id){
		
		if (DemoApplication.isNetworkAvailable()) {
			try {
				OtherUserInfoCallback callback = new OtherUserInfoCallback(this, this);
				callback.execute(ApiUrls.userInfoUrl, "access_token", PreferencesHelper.getInstance(this)
						.getString("access_token") ,"user_id", id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show(); 
		}
	}
	
	private float touchX;
	private float touchY;

	/**
	 * Must run after setContentView, because the loading view and the list are looked up in the
	 * activity layout. Pull gestures are disabled, so more posts arrive only through
	 * onLastItemVisible. The loading view also acts as the list's empty view.
	 */
	private void initViews() {
		headerView = LayoutInflater.from(this).inflate(R.layout.otheruserinfo_header, null);
		headerView.setBackgroundColor(getResources().getColor(R.color.customcolor));
		backButton = (ImageButton) headerView.findViewById(R.id.back_btn);
		backButton.setOnClickListener(new FinishClickListener(this));
		nicknameView = (TextView) headerView.findViewById(R.id.me_info_nickname);
		schoolView = (TextView) headerView.findViewById(R.id.me_info_schcool);
		academyView = (TextView) headerView.findViewById(R.id.me_info_deptmt);
		photoView = (ImageView) headerView.findViewById(R.id.me_info_big_photo);
		admissionView = (TextView) headerView.findViewById(R.id.me_info_tv_college);
		avatarView = (ImageView) headerView.findViewById(R.id.me_info_photo);
		
		loadingView = (LoadingView) findViewById(R.id.loadingview);
		loadingView.setOnReloadLisener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView.getRefreshableView().addHeaderView(headerView,null,false);
		adapter = new PostListAdapter(this);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnLastItemVisibleListener(this);
		listView.setEmptyView(loadingView);
		listView.setOnItemClickListener(this);
		
	}

	 /**
	  * page is the 1-based page number sent with each posts request, and hasMore decides whether
	  * reaching the bottom fetches again.
	  */
	 boolean hasMore = true;
	 int page = 1;

	private void loadPosts() {

		// Shows the loading view only while there are no posts, so fetching a later page does not
		// cover rows already shown.
		loadingView.setVisibility(adapter.getCount()>0?View.GONE:View.VISIBLE);
		if (DemoApplication.isNetworkAvailable()) {
			BusinessPostsCallback callback = new BusinessPostsCallback(this, this);
			callback.execute(ApiUrls.userPostsUrl, "access_token", PreferencesHelper.getInstance(this).getString("access_token"),"user_id",userId,"page", page+"",
					"lat",PreferencesHelper.getInstance(this).getString("Latitude"),"lon",PreferencesHelper.getInstance(this).getString("Longitude"),"map_type","2");
		} else {
			// Offline, the loading view switches to its failed state, and its reload control leads
			// to onRetry.
			loadingView.setLoadingState(LoadingView.STATE_FAILED);
		}
		
	}
	

	@Override
	public void onLastItemVisible() {
		if(hasMore){
			loadPosts();
		}
	}
	
	@Override
	public void onRetry() {
		// Restarts at page 1 and refetches both the profile and the posts.
		page = 1;
		requestUserInfo(userId);
		loadPosts();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otheruserinfo_activity);
		initViews();
		// The launching intent must carry extras with owner_id. The id is read before the two
		// requests that need it.
		userId = getIntent().getExtras().getString("owner_id");
		requestUserInfo(userId);
		loadingView.setLoadingState(LoadingView.STATE_LOADING);
		loadPosts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header was added as non-selectable, so taps on it do not reach here. The parent's
		// adapter wraps the header, so getItem maps the position back to the post.
		PostInfo item = (PostInfo) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(this, NormalDetailActivity.class);
		intent.putExtra("PostInfo", item);
		startActivity(intent);
	}
	
	  @Override
      public boolean onOptionsItemSelected(MenuItem item) {
              switch (item.getItemId()) {
              case android.R.id.home :
                      finish();
                      break;
              default:
                      break;
              }

              return super.onOptionsItemSelected(item);
      }

	@Override
	protected void onResume() {

		super.onResume();
	}


}
