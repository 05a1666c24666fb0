/*
 * Lists the academies of one school and returns the one the user taps to the caller. onCreate
 * reads school_id from the intent and requests the list for it, and onItemClick sends back
 * academy_name and academy_id with RESULT_OK before finishing. The class also has helpers that
 * copy a UserInfo into preferences, send saved school and academy ids, send a single academy id,
 * and fetch the user profile. Each network call goes through a callback object that is given this
 * activity.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.AcademyAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.Academy;
import com.taldetix.bean.UserInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import java.util.ArrayList;

/************************************
 * 选择专业信息
 ******************************************************/
public class SelectAcademayActivity extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * 标题
	 **/
	public TextView titleText;

	/**
	 * 返回按钮
	 **/
	public ImageView backButton;

	/**
	 * 专业列表
	 **/
	public ListView academyList;

	AcademyAdapter academyAdapter;

	private static final String TAG = "SelectAcademayActivity";

	private Bundle extras;
	private int schoolId;
	private ArrayList<Academy> academies;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_academys);
		extras = getIntent().getExtras();
		initViews();

		// Falls back to 0 when the caller passed no id; the request is then sent for school "0".
		schoolId = this.getIntent().getIntExtra("school_id",0);
		Log.v(TAG, "" + schoolId);
		// Offline, only a toast is shown and the list stays empty, with no retry.
		loadAcademies(schoolId + "");

	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_title);
		backButton.setOnClickListener(new SelectAcademyBackListener(this));
		titleText = (TextView) findViewById(R.id.title_center);
		academyList = (ListView) findViewById(R.id.register_academy_list);

		academyAdapter = new AcademyAdapter(SelectAcademayActivity.this);
		academyList.setAdapter(academyAdapter);
		academyList.setOnItemClickListener(this);
	}

	// 完善信息时更新UserInfo
	void saveUserInfo(UserInfo info) {
		String phone = info.getPhone();
		String nickname = info.getNickname();
		String school = info.getSchool();
		String academy_id = info.getAcademy_id();
		String academy_name = info.getAcademy_name();
		String admission = info.getAdmission();
		String realname = info.getRealname();
		String sex_name = info.getSex_name();
		int sex = info.getSex();
		String birthday = info.getBirthday();
		String avatar = info.getAvatar();
		int identity = info.getIdentity();
		String identity_name = info.getIdentity_name();
		int status = info.getStatus();
		int school_id = info.getSchool_id();

		PreferencesHelper.getInstance(this).putString("phone", phone);
		PreferencesHelper.getInstance(this).putString("nickname", nickname);
		PreferencesHelper.getInstance(this).putString("school", school);
		PreferencesHelper.getInstance(this).putString("academy_id", academy_id);
		PreferencesHelper.getInstance(this).putString("academy_name", academy_name);
		PreferencesHelper.getInstance(this).putString("admission", admission);
		PreferencesHelper.getInstance(this).putString("realname", realname);
		PreferencesHelper.getInstance(this).putString("sexname", sex_name);
		PreferencesHelper.getInstance(this).putInt("sex", sex);
		PreferencesHelper.getInstance(this).putString("birthday", birthday);
		PreferencesHelper.getInstance(this).putString("avatar", avatar);
		PreferencesHelper.getInstance(this).putString("identity_name", identity_name);
		PreferencesHelper.getInstance(this).putInt("identity", identity);
		PreferencesHelper.getInstance(this).putInt("status", status);
		PreferencesHelper.getInstance(this).putInt("school_id", school_id);

	}

	// 获取学院列表
	private void loadAcademies(String school_id) {
		if (DemoApplication.isNetworkAvailable()) {
			new SelectAcademyCallback(this,
					SelectAcademayActivity.this)
					.execute(ApiUrls.ACADEMY_LIST_URL, "access_token",
							PreferencesHelper.getInstance(this).getString("access_token"),
							"university_id", school_id);
		} else {
			ToastUtil.show(this, "请检查网络情况");
		}
	}

	// 提交已保存的学校和学院信息
	private void submitSavedSchoolInfo(){
		// Sends the school id and academy id already saved in preferences, the school id
		// defaulting to 0 when unset, and marks info_status as "1".
		if(DemoApplication.isNetworkAvailable()){
			new SelectAcademyInfoStatusCallback(this,
					SelectAcademayActivity.this)
					.execute(ApiUrls.USER_UPDATE_URL, "access_token",
							PreferencesHelper.getInstance(this).getString("access_token"), "school", PreferencesHelper.getInstance(this).getInt("school_id", 0) + "", "academy", PreferencesHelper.getInstance(this).getString("academy_id"), "info_status", "1");
		}else{
			ToastUtil.show(this, "请检查网络情况");
		}
	}

	// 完善信息时提交学院ID
	private void submitAcademy(String academy){
		// Unlike the other requests here, this one is sent without first checking that the network
		// is available.
		new SelectAcademyLogCallback(this,SelectAcademayActivity.this).execute(ApiUrls.USER_UPDATE_URL,"access_token",PreferencesHelper.getInstance(this).getString("access_token"),"academy",academy);
	}

	// 完善信息，成功后获取用户信息
	final void fetchUserInfo() {
		if (DemoApplication.isNetworkAvailable()) {
			new SelectAcademyModifyCallback(this,
					SelectAcademayActivity.this)
					.execute(ApiUrls.USER_INFO_URL, "access_token",
							PreferencesHelper.getInstance(this).getString("access_token"));
		} else {
			ToastUtil.show(SelectAcademayActivity.this, "网络繁忙");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The row position indexes straight into the adapter's data.
		final Academy academy = academyAdapter.getAcademy(position);
		Intent intent = new Intent();
		// These keys match those RegistNextActivity reads in its REQUEST_ACADEMY branch.
		intent.putExtra("academy_name", academy.getAcademy_name());
		intent.putExtra("academy_id",academy.getAcademy_id());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
    public void onPause() {
        super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
