/*
 * Handles the server reply after the second registration step. The failure paths are a null reply,
 * a code other than 1, or bad JSON; each hides the progress dialog, and the first two also show a
 * toast. On code 1 the flow forks. With third-party info present, the chosen school id is stored
 * and the profile fetched; otherwise the phone and password saved earlier in preferences are used
 * to log in.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegistNextCallback extends PostRequestTask {

    final RegistNextActivity activity;


    RegistNextCallback(RegistNextActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            activity.progressDialog.hide();
            ToastUtil.show(activity, "连接服务器失败");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 1) {
                    if (activity.thirdInfo != null) {
                        PreferencesHelper.getInstance(activity).putInt("school_id", activity.schoolId);
                        activity.fetchProfile();
                    } else {
                        // These are the keys RegisterResultCallback writes after a successful
                        // phone registration.
                        String phone = PreferencesHelper.getInstance(activity).getString("user_phone");
                        String password = PreferencesHelper.getInstance(activity).getString("user_password");
                        activity.login(phone, password);
                    }
                } else {
                    // On this path the dialog is hidden here; on success it stays up while
                    // fetchProfile or login continues the work.
                    activity.progressDialog.hide();
                    ToastUtil.show(activity, jsonObject.getString("reasons"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.progressDialog.hide();

            }
        }
    }
}
