/*
 * Completes the pre-publish certification and closes the progress dialog for every result. On code
 * 1 it stores student_verified "1", opens PublishActivity and finishes. On any other code it
 * toasts the server's "reasons" and leaves the screen open.
 */
package com.taldetix.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitPublishTask extends PostRequestTask{
	
	final SubmitPublishActivity activity;

	SubmitPublishTask(SubmitPublishActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onResult(String jsonStr) {
		if(jsonStr == null){
			activity.progressDialog.dismiss();
			ToastUtil.show(activity, "连接服务器失败");
		}else{
			activity.progressDialog.dismiss();
			Log.v(SubmitCertificationActivity.class.getSimpleName(), jsonStr);
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				int code = jsonObj.getInt("code");
				if(code == 1){
					PreferencesHelper.getInstance(activity).putString("student_verified", "1");
					Intent intent = new Intent();
					intent.setClass(activity, PublishActivity.class);
					// Passes the extras this screen was started with on to PublishActivity.
					intent.putExtras(activity.getIntent().getExtras());
					activity.startActivity(intent);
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
