package com.taldetix.myset.activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.myset.post.MinePostFragment;
import com.taldetix.myset.post.PostListFragment;

/**
 * Hosts one of two lists, chosen by whether the launching intent has extras. Without extras it
 * shows PostListFragment; with any extras it shows MinePostFragment.
 */
public class MinePublishActivity extends FragmentActivity {

	//post list category id key in bundle
	public static final String categoryIdKey = "category_id";
	//post list channel id key in bundle
	public static final String channelIdKey = "channel_id";
	//post search/sort type key in bundle
	public static final String searchTypeKey = "search_type";
	//post list title key in bundle, used to show title on actionBar
	public static final String titleKey = "title";

	private ActionBar actionBar;

	public FrameLayout container;
	PostListFragment orderFragment;
	MinePostFragment postFragment;

	protected int pageIndex = 1;


	Bundle extras = null;
	boolean hasNoExtras = false;

	/**
	 * set new actionBar title and setup tabs
	 */
	private void setupActionBar(String title) {
		// Both tab labels depend on hasNoExtras, so onCreate must set it before calling this.
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		// custom view for title
		TextView titleTextView = new TextView(this);
		titleTextView.setText(title);
		titleTextView.setTextSize(18);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		actionBar.setCustomView(titleTextView, layoutParams);
		// setup tabs
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.Tab tab1 = actionBar.newTab();

		if (hasNoExtras)
			tab1.setText("我买的");
		else
			tab1.setText("我的发布");

		tab1.setTabListener(new PublishTabOneListener(this));
		actionBar.addTab(tab1);
		ActionBar.Tab tab2 = actionBar.newTab();
		if (hasNoExtras)
			tab2.setText("我卖的");
		else
			tab2.setText("我的关注");
		tab2.setTabListener(new PublishTabTwoListener(this));
		actionBar.addTab(tab2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		container = (FrameLayout) findViewById(R.id.container);
		// if bundle not null, use postFragment
		extras = getIntent().getExtras();
		// check state
		hasNoExtras = (extras == null);
		// init fragment
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		if (hasNoExtras) {
			// order fragment
			this.orderFragment = new PostListFragment();
			fragmentTransaction.replace(R.id.container, this.orderFragment);
		} else {
			postFragment = new MinePostFragment();
			fragmentTransaction.replace(R.id.container, postFragment);
		}
		// This uses the framework fragment manager, not the support one, even though the class is
		// a FragmentActivity. Fragments added here must be framework fragments.
		fragmentTransaction.commit();
		// The first tab is selected while setupActionBar adds it, so the fragment must be attached
		// (views created) before then.
		getFragmentManager().executePendingTransactions();

		// setup actionBar
		String title;
		if (hasNoExtras)
			title = "我的订购";
		else {
			title = extras.getString(titleKey);
		}

		// Called after the fragment transaction is committed, so hasNoExtras is already set.
		setupActionBar(title);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Home finishes the screen but still falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
