/*
 * Lets the user choose male or female. The checkmarks start from the stored sex preference, and
 * each tap posts the new value with the access token and switches the checkmarks at once.
 * saveUserInfo writes a UserInfo into preferences, and loadProfile fetches the profile through
 * SexUpdateListener.
 */
package com.taldetix.myset.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.bean.UserInfo;
import com.taldetix.widget.SimpleActionBar;

public class UserSexActivity extends Activity implements View.OnClickListener {

	private SimpleActionBar actionBar;
	private ImageView maleCheck;
	private ImageView femaleCheck;
	private RelativeLayout maleRow;
	private RelativeLayout femaleRow;
	/**
	 * The sex code sent to the server is 1 for male and 2 for female. It stays 0 until a row is
	 * tapped.
	 */
	public int sex;

	private Bundle extras;

	private void initViews() {
		actionBar = (SimpleActionBar) findViewById(R.id.my_actionbar);
		actionBar.setBackListener(new FinishSexActivityListener(UserSexActivity.this));

		maleCheck = (ImageView)findViewById(R.id.iv_male);
		femaleCheck = (ImageView)findViewById(R.id.iv_female);

		maleRow = (RelativeLayout)findViewById(R.id.rl_male);
		maleRow.setOnClickListener(this);
		femaleRow = (RelativeLayout)findViewById(R.id.rl_female);
		femaleRow.setOnClickListener(this);

		// A stored sex of 1 checks male. 0, 2 or any other value checks female.
		if (PreferencesHelper.getInstance(UserSexActivity.this).getInt("sex", 0) == 1) {
			maleCheck.setVisibility(View.VISIBLE);
			femaleCheck.setVisibility(View.INVISIBLE);
		} else {
			femaleCheck.setVisibility(View.VISIBLE);
			maleCheck.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Posts sex as a decimal string with info_status 1, and SexSaveListener handles the reply.
	 * Without a network nothing is sent and no message is shown.
	 */
	private void updateSex(final int sex) {
		if (DemoApplication.isNetworkAvailable()) {
			new SexSaveListener(this, this).execute(
					ApiUrls.UPDATE_USER_INFO, "access_token", PreferencesHelper.getInstance(this).getString("access_token"),
					"sex", sex+"", "info_status", "1");
		}
	}
	/**
	 * Copies fifteen profile fields from UserInfo into preferences under the keys that
	 * UserInfoActivity reads, such as nickname, sexname, sex and school_id. For example, sex_name
	 * is stored under sexname.
	 */
	void saveUserInfo(UserInfo userInfo) {
		String phone = userInfo.getPhone();
		String nickname = userInfo.getNickname();
		String school = userInfo.getSchool();
		String academy_id = userInfo.getAcademy_id();
		String academy_name = userInfo.getAcademy_name();
		String admission = userInfo.getAdmission();
		String realname = userInfo.getRealname();
		String sex_name = userInfo.getSex_name();
		int sex = userInfo.getSex();
		String birthday = userInfo.getBirthday();
		String avatar = userInfo.getAvatar();
		int identity = userInfo.getIdentity();
		String identity_name = userInfo.getIdentity_name();
		int status = userInfo.getStatus();
		int school_id = userInfo.getSchool_id();

		PreferencesHelper.getInstance(this).putString("phone", phone);
		PreferencesHelper.getInstance(this).putString("nickname", nickname);
		PreferencesHelper.getInstance(this).putString("school", school);
		PreferencesHelper.getInstance(this).putString("academy_id", academy_id);
		PreferencesHelper.getInstance(this).putString("academy_name", academy_name);
		PreferencesHelper.getInstance(this).putString("admission", admission);
		PreferencesHelper.getInstance(this).putString("realname", realname);
		PreferencesHelper.getInstance(this).putString("sexname", sex_name);
		// sex, identity, status and school_id are stored with putInt, to match the getInt reads
		// such as getInt("sex", 0).
		PreferencesHelper.getInstance(this).putInt("sex",sex);
		PreferencesHelper.getInstance(this).putString("birthday", birthday);
		PreferencesHelper.getInstance(this).putString("avatar", avatar);
		PreferencesHelper.getInstance(this).putInt("identity", identity);
		PreferencesHelper.getInstance(this).putString("identity_name", identity_name);
		PreferencesHelper.getInstance(this).putInt("status", status);
		PreferencesHelper.getInstance(this).putInt("school_id", school_id);
	}
	/**
	 * Requests the profile from GET_USER_INFO with the access token, and SexUpdateListener handles
	 * the reply. Without a network it shows a busy-network toast.
	 */
	final void loadProfile() {
		if (DemoApplication.isNetworkAvailable()) {
			new SexUpdateListener(this, this)
					.execute(ApiUrls.GET_USER_INFO, "access_token", PreferencesHelper.getInstance(this).getString("access_token"));
		} else {
			Toast.makeText(this, "网络繁忙", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_sex);

		// getExtras returns null when the launching intent carried no extras.
		extras = getIntent().getExtras();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_male:
			sex = 1;
			// The checkmarks below change at once, whatever the request's outcome and whether it
			// was sent at all.
			updateSex(sex);

			maleCheck.setVisibility(View.VISIBLE);
			femaleCheck.setVisibility(View.INVISIBLE);
			// addr_checked is set as the background on each tap, so the visible checkmark uses
			// that drawable from then on.
			maleCheck.setBackgroundResource(R.drawable.addr_checked);
			break;

		case R.id.rl_female:
			sex = 2;
			updateSex(sex);

			femaleCheck.setVisibility(View.VISIBLE);
			maleCheck.setVisibility(View.INVISIBLE);
			femaleCheck.setBackgroundResource(R.drawable.addr_checked);
			break;
		default:
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// The MobclickAgent onPause and onResume calls pair with the lifecycle methods for
		// analytics sessions.
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
