/*
 * Lets the user find and pick a school from a server-side search. Building the views starts a
 * search with an empty keyword, so the full list loads at once, and typing in the search box is
 * handled by a text watcher. searchSchools empties the adapter and shows the footer while a
 * request is in flight, hiding the footer at once when offline. The search button swaps in a fresh
 * adapter over allSchools and clears the box, and the filter branch builds a local subset of
 * allSchools. Row taps go to a separate item-click listener, and saveUserInfo stores a profile in
 * preferences and finishes the screen.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.SchoolAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.School;
import com.taldetix.bean.SchoolsBean;
import com.taldetix.bean.UserInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.FooterStateView;

import java.util.ArrayList;

/************************************
 * 选择所在学校.
 ******************************************************/
public class SelectSchoolAtivity extends Activity implements View.OnClickListener {
	/**
	 * 返回按钮.
	 **/
	public ImageView backButton;

	/**
	 * 搜索按钮.
	 **/
	public TextView searchButton;

	/**
	 * The loading and selection state below is held in public or package fields that the separate
	 * list, watcher and click classes are given through this activity.
	 */
	public ImageView clearButton;

	/**
	 * 搜索学校.
	 **/
	public EditText searchEdit;

	/**
	 * 学校列表.
	 **/
	public ListView schoolList;

	public static boolean fromRegister = false;

	public static boolean fromLogin = false;
	public static boolean fromSettings = false;

	/**
	 * 学校数据集合.
	 **/
	public SchoolsBean schoolsBean;

	/**
	 * 学校列表适配器.
	 **/
	SchoolAdapter schoolAdapter;

	/**
	 * 显示等待对话框.
	 **/
	private static ProgressDialog loadingDialog;

	/**
	 * 选择的学校ID.
	 **/
	public String selectedSchoolId;

	/**
	 * 选择的学校名称.
	 **/
	public String selectedSchoolName;

	private ArrayList<School> filteredSchools;
	ArrayList<School> allSchools = new ArrayList<School>();

	FooterStateView footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectschool);
		initViews();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		PreferencesHelper.getInstance(this);
	}

	private void initViews() {
		footerView = new FooterStateView(this);
		backButton = (ImageView) findViewById(R.id.search_back);
		backButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(new SelectSchoolTextWatcher(this));
		searchButton = (TextView) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);

		schoolList = (ListView) findViewById(R.id.search_result);

		schoolAdapter = new SchoolAdapter(this);

		// The footer is added before setAdapter, as older list views need, and passing false makes
		// it unselectable so taps on it never reach the item listener.
		schoolList.addFooterView(footerView, null, false);
		footerView.setVisibility(View.GONE);
		schoolList.setAdapter(schoolAdapter);
		schoolList.setOnItemClickListener(new SelectSchoolItemClickListener(this));

		/**
		 * 加载全部学校.
		 */
		searchSchools("");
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
		PreferencesHelper.getInstance(this).putString(
				"phone", phone);
		PreferencesHelper.getInstance(this).putString(
				"nickname", nickname);
		PreferencesHelper.getInstance(this).putString(
				"school", school);
		PreferencesHelper.getInstance(this).putString(
				"academy_id", academy_id);
		PreferencesHelper.getInstance(this).putString(
				"academy_name", academy_name);
		PreferencesHelper.getInstance(this).putString(
				"admission", admission);
		PreferencesHelper.getInstance(this).putString(
				"realname", realname);
		PreferencesHelper.getInstance(this).putString(
				"sexname", sex_name);
		PreferencesHelper.getInstance(this).putInt(
				"sex", sex);
		PreferencesHelper.getInstance(this).putString(
				"birthday", birthday);
		PreferencesHelper.getInstance(this).putString(
				"avatar", avatar);
		PreferencesHelper.getInstance(this).putString(
				"identity_name", identity_name);
		PreferencesHelper.getInstance(this).putInt(
				"identity", identity);
		PreferencesHelper.getInstance(this).putInt(
				"status", status);
		PreferencesHelper.getInstance(this).putInt(
				"school_id", school_id);
		Log.e("school_id", school_id + "");
		// Sets the "isselectadamy" flag to "ok" after the profile keys are written, then finish
		// closes the picker.
		PreferencesHelper.getInstance(this).putString(
				"isselectadamy", "ok");

		finish();

	}

	// 搜索学校
	void searchSchools(String keyword) {
		// Clearing first means no results from an earlier keyword stay on screen while the new
		// request runs.
		schoolAdapter.clear();
		schoolAdapter.notifyDataSetChanged();

		footerView.setVisibility(View.VISIBLE);

		if (DemoApplication.isNetworkAvailable()) {
			new SelectSchoolListCallback(this,
					SelectSchoolAtivity.this, keyword)
					.execute(ApiUrls.SCHOOL_SEARCH_URL, "access_token",
							PreferencesHelper.getInstance(this).getString(
									"access_token"),
							"search_name", keyword);
		} else {
			// Offline, the footer is hidden again straight away because no request will ever
			// finish to hide it.
			footerView.setVisibility(View.GONE);
		}
	}

	// 获取用户信息
	private void fetchUserInfo() {
		if (DemoApplication.isNetworkAvailable()) {
			new SelectSchoolUserInfoCallback(this,
					SelectSchoolAtivity.this).execute(
					ApiUrls.USER_INFO_URL,
					"access_token",
					PreferencesHelper.getInstance(SelectSchoolAtivity.this)
							.getString("access_token"));
		} else {
			Toast.makeText(SelectSchoolAtivity.this, "没有网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.search_back:
				finish();
				break;
			case R.id.search_btn:
				// 显示全部学校并清空搜索框
				schoolAdapter = new SchoolAdapter(this, allSchools);
				schoolList.setAdapter(schoolAdapter);
				schoolAdapter.notifyDataSetChanged();
				searchEdit.setText("");
				break;
			case R.id.filter_btn:
				filteredSchools = new ArrayList<School>();
				// Keeps each school whose name contains the typed text; the match is
				// case-sensitive, and empty text keeps every school.
				for (int index = 0; index < allSchools.size(); index++) {
					if (allSchools.get(index).getSchool_name()
							.contains(searchEdit.getText().toString())) {
						filteredSchools.add(allSchools.get(index));
					}
				}
				schoolAdapter = new SchoolAdapter(this, filteredSchools);
				schoolList.setAdapter(schoolAdapter);
				schoolAdapter.notifyDataSetChanged();
				break;

		}

	}

	public void showProgress(Context context, String message) {
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(message);

		// Taps outside the dialog do not dismiss it.
		loadingDialog.setCanceledOnTouchOutside(false);

		loadingDialog.show();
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
