package com.taldetix.caochang;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.fragment.caochang.CaochangBaseFragment;
import com.taldetix.widget.SimpleActionBar;

/**
 * Playground posts of one category (channel 4). The category is put into categoryId before the
 * screen is started; the list fragment sends it with every request.
 */
public class CaoChangListActivity extends FragmentActivity {

	public static String categoryId;

	private SimpleActionBar actionBar;

	private CaochangBaseFragment listFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caochang_list);
		actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
		actionBar.setBackListener(new CaoChangListBackListener(this));
		listFragment = new CaochangBaseFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.list_container, listFragment).commit();
	}

	/**
	 * The fragment does not load by itself. Its views exist once the activity has started, so the
	 * first page is asked for here.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		listFragment.reloadWithLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
