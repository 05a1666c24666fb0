/*
 * Handles the server reply to saving a chosen school. On code 1 it caches the school name and id
 * and shows the name. It then opens the academy selection page for that school, so an academy can
 * only be picked after a school save succeeds. Other codes do nothing visible.
 */
package com.taldetix.myset.activity;

import android.content.Context;
import android.content.Intent;

import com.taldetix.R;
import com.taldetix.login.activity.SelectAcademayActivity;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校选择响应处理类
 */
class SchoolSelectListener extends PostRequestTask {
	final UserInfoActivity activity;
	final int schoolId;
	final String school;

	SchoolSelectListener(UserInfoActivity activity, Context context,
			String school, int schoolId) {
		super(context);
		this.activity = activity;
		this.school = school;
		this.schoolId = schoolId;
	}

	@Override
	public void onResult(String response) {
		// A null response means the request failed, so only a network toast is shown.
		if (response == null) {
			ToastUtil.show(activity, "请检查网络情况");
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			if (1 == code) {

				PreferencesHelper.getInstance(activity).putString("school",
						school);
				PreferencesHelper.getInstance(activity).putInt("school_id",
						schoolId);
				activity.schoolView.setText(school);
				// 进入选择院系页面
				Intent intent = new Intent();
				intent.setClass(activity, SelectAcademayActivity.class);
				// The extra is read back from preferences right after the write above, so it
				// carries the same schoolId.
				intent.putExtra(
						"school_id",
						PreferencesHelper.getInstance(activity).getInt(
								"school_id", 0));
				// REQUEST_ACADEMY identifies this result when the academy page returns.
				activity.startActivityForResult(intent, UserInfoActivity.REQUEST_ACADEMY);
				// The new page slides in from the right while this one slides out to the left.
				activity.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}

		} catch (JSONException e) {
			// JSON errors are only logged, and the academy page is not opened.
			e.printStackTrace();
		}

	}
}
