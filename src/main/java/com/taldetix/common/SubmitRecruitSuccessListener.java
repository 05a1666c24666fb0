/*
 * Handles the recruitment certification response and closes the progress dialog in every branch.
 * On code 1 it toasts success, stores student_verified "3" and finishes. Other codes toast the
 * server's "reasons".
 */
package com.taldetix.common;

import android.util.Log;

import com.android.volley.Response;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitRecruitSuccessListener implements Response.Listener<String> {

	final SubmitRecruitActivity activity;

	SubmitRecruitSuccessListener(SubmitRecruitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		if(response == null){
			activity.progressDialog.dismiss();
			ToastUtil.show(activity, "连接服务器失败");
		}else{
			activity.progressDialog.dismiss();
			Log.v(SubmitCertificationActivity.class.getSimpleName(), response);
			try {
				JSONObject jsonObj = new JSONObject(response);
				int code = jsonObj.getInt("code");
				if(code == 1){
					ToastUtil.show(activity, "上传认证资料成功");
					// Storing "3" makes RecruitmentActivity treat the user as under review next
					// time: it relabels the button, and a click only closes that screen.
					PreferencesHelper.getInstance(activity).putString("student_verified", "3");
					activity.finish();
				}else{
					String reason = jsonObj.getString("reasons");
					ToastUtil.show(activity, reason);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
