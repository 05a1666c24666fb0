/*
 * Shows the signed-in user's profile header and sends each of its four rows to another screen.
 * onCreate inflates activity_myset and binds the views once through initViews. onResume refills
 * the header from PreferencesHelper each time the screen returns, so edits made on a pushed screen
 * show on return. onClick switches on the tapped view's id; the publish and order rows both open
 * MinePublishActivity, one through ActivityLauncher with an extras bundle and one through a plain
 * Intent with none.
 */
package com.pulltozoomlistsimple;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetix.R;
import com.taldetix.myset.activity.MinePublishActivity;
import com.taldetix.myset.activity.SettingActivity;
import com.taldetix.myset.activity.UserInfoActivity;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.PreferencesHelper;

/**
 * The "me" tab of MainActivity: the stored profile on top, then rows to the user's own screens.
 */
public class MysettingsActivity extends Activity implements View.OnClickListener {

	private ImageView avatarView;
	private TextView nicknameView;
	private TextView schoolView;
	private TextView academyView;
	private TextView admissionView;

	/**
	 * Caches the five header views that showUserInfo writes to and makes this activity the click
	 * listener of every row. It must run after setContentView, because findViewById finds nothing
	 * before the layout is set.
	 */
	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.me_info_photo);
		nicknameView = (TextView) findViewById(R.id.me_info_nickname);
		schoolView = (TextView) findViewById(R.id.me_info_schcool);
		academyView = (TextView) findViewById(R.id.me_info_deptmt);
		admissionView = (TextView) findViewById(R.id.me_info_tv_college);

		findViewById(R.id.myset_userinfo).setOnClickListener(this);
		findViewById(R.id.myset_publish).setOnClickListener(this);
		findViewById(R.id.myset_order).setOnClickListener(this);
		findViewById(R.id.myset_setting).setOnClickListener(this);
	}

	/**
	 * Fills the header from the profile kept in preferences, which login and every edit update.
	 */
	private void showUserInfo() {
		PreferencesHelper prefs = PreferencesHelper.getInstance(this);
		nicknameView.setText(prefs.getString("nickname"));
		schoolView.setText(prefs.getString("school"));
		academyView.setText(prefs.getString("academy_name"));
		admissionView.setText(prefs.getString("admission"));
		// The avatar URL joins the image base URL, the stored avatar key and the thumbnail style
		// suffix in that order. ImageLoader fills the view asynchronously, using the avatar
		// display options.
		ImageLoader.getInstance().displayImage(ApiUrls.imageBaseUrl + prefs.getString("avatar") + ImageConfig.thumbStyle, avatarView, ImageConfig.avatarOptions);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myset_userinfo:
			ActivityLauncher.start(this, UserInfoActivity.class, null);
			break;
		case R.id.myset_publish:
			// With extras MinePublishActivity lists the user's posts and follows; channel 0 is every
			// channel.
			Bundle extras = new Bundle();
			extras.putString(MinePublishActivity.titleKey, "我的发布");
			extras.putString(MinePublishActivity.channelIdKey, "0");
			extras.putString(MinePublishActivity.categoryIdKey, "0");
			ActivityLauncher.start(this, MinePublishActivity.class, extras);
			break;
		case R.id.myset_order:
			// Without any extras it lists the orders (bought / sold).
			startActivity(new Intent(this, MinePublishActivity.class));
			break;
		case R.id.myset_setting:
			ActivityLauncher.start(this, SettingActivity.class, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myset);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate picks up profile changes saved while
		// UserInfoActivity or another pushed screen was on top.
		showUserInfo();
	}
}
