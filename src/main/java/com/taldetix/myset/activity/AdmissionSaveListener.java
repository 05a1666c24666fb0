/*
 * Applies the server reply to saving the admission year. Code 1 sets info_status to 1, caches the
 * year under "admission" and shows it in the activity's admission view. Any other code toasts the
 * reasons text.
 */
package com.taldetix.myset.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	保存入学年份响应处理类
 */
class AdmissionSaveListener extends PostRequestTask {
	final UserInfoActivity activity;
	final String admission;
	AdmissionSaveListener(UserInfoActivity activity, Context context, String admission){
		super(context);
		this.activity = activity;
		this.admission = admission;
	}
	@Override
	public void onResult(String response) {
		// Null means the request failed, so the user is told to check the network and the view
		// keeps its old value.
		if (response == null) {
			ToastUtil.show(activity, "请检查网络情况");
			return;
		}
        try {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			if(1 == code){
				PreferencesHelper.getInstance(activity).putInt("info_status", 1);
				PreferencesHelper.getInstance(activity).putString("admission", admission + "");
				activity.admissionView.setText(admission);
			}else{
                ToastUtil.show(activity, json.getString("reasons"));
			}
		} catch (JSONException e) {
			// Parse errors are only logged, so a failed save gives no message.
			e.printStackTrace();
		}
	}

}
