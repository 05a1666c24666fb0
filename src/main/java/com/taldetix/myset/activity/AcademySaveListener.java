/*
 * Applies the server reply to saving an academy choice. On code 1 it sets info_status to 1, shows
 * the academy name in the activity and caches the id and name. Any other code shows the server's
 * reasons text in a toast.
 */
package com.taldetix.myset.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	保存院系请求响应处理类
 */
class AcademySaveListener extends PostRequestTask {
	/**
	 * These hold the values that were sent, so they are applied only after the server accepts
	 * them.
	 */
	final UserInfoActivity activity;
	final String academy;
	final int academyId;
	AcademySaveListener(UserInfoActivity activity, Context context, String academy, int academyId){
		super(context);
		this.activity = activity;
		this.academy = academy;
		this.academyId = academyId;
	}
	@Override
	public void onResult(String response) {
		// A null response means the request failed. Only a toast is shown and nothing is stored.
		if (response == null) {
			ToastUtil.show(activity, "请检查网络情况");
			return;
		}
        try {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			if(1 == code){
				PreferencesHelper.getInstance(activity).putInt("info_status", 1);
				activity.academyView.setText(academy);
				// The id is stored as a String, so 12 becomes "12". The school handler stores
				// school_id as an int, so readers must use the matching getter for each key.
				PreferencesHelper.getInstance(activity).putString(
	   					"academy_id", academyId + "");
	   			PreferencesHelper.getInstance(activity).putString(
	   					"academy_name", academy);
			}else{
                ToastUtil.show(activity, json.getString("reasons"));
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing code or reasons key is only logged, so the user sees
			// nothing.
			e.printStackTrace();
		}
	}

}
