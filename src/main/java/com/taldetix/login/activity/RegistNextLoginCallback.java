/*
 * Handles the login reply during registration. On code 1 it stores access_token, school_id and
 * info_status from the "results" object in preferences and then calls fetchProfile; otherwise it
 * shows a toast and hides the progress dialog.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegistNextLoginCallback extends PostRequestTask {
    RegistNextLoginCallback(RegistNextActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if(result == null) {
            ToastUtil.show(activity, "请检测网络链接！");
            activity.progressDialog.hide();
            return;
        }
        try {
            JSONObject jsonobject = new JSONObject(result);
            if(jsonobject.getInt("code") == 1) {
            	// "results" is read as a string and parsed again into a JSONObject for each of the
            	// three values. If any value is missing, the JSONException skips fetchProfile
            	// while the earlier puts stay stored.
            	PreferencesHelper.getInstance(activity).putString("access_token",
                        (new JSONObject(jsonobject.getString("results"))).getString("access_token"));
            	PreferencesHelper.getInstance(activity).putInt("school_id", (new JSONObject(jsonobject.getString("results"))).getInt("school_id"));
            	PreferencesHelper.getInstance(activity).putInt("info_status", (new JSONObject(jsonobject.getString("results"))).getInt("info_status"));
            	// The progress dialog stays open here for the profile request.
            	activity.fetchProfile();
            } else {
            	ToastUtil.show(activity, "登录失败");
            	activity.progressDialog.hide();
            }

        }
        catch(JSONException e) {
            e.printStackTrace();
            activity.progressDialog.hide();
        }
    }

    final RegistNextActivity activity;
}
