/*
 * Handles the server reply to the user-info submission. A code of 1 moves on to fetching the
 * user's info. A null result, any other code or unparsable JSON hides the loading dialog, and the
 * first two also show a toast.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CompleteUserInfoCallback extends PostRequestTask {
    CompleteUserInfoCallback(CompleteUserInfoActivity completeUserInfoActivity, Context context) {
        super(context);
        activity = completeUserInfoActivity;
    }

    @Override
    public void onResult(String result) {
        if(result == null) {
            activity.loadingDialog.hide();
            ToastUtil.show(activity, "连接服务器失败");
            return;
        }
        try {
            JSONObject jsonobject = new JSONObject(result);
            // On success the loading dialog is left showing while fetchUserInfo runs.
            if(jsonobject.getInt("code") == 1) {
            	activity.fetchUserInfo();
            } else {
            	activity.loadingDialog.hide();
            	ToastUtil.show(activity, jsonobject.getString("reasons"));
            }

        }
        catch(JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.hide();
        }
    }

    final CompleteUserInfoActivity activity;
}
