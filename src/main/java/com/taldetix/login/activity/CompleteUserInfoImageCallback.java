/*
 * Handles the reply to the avatar upload request. Code 1 chains to uploadUserInfo, so the profile
 * fields are submitted only after the image step succeeds. A null result, another code or bad JSON
 * hides the loading dialog, and the first two also show a toast.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CompleteUserInfoImageCallback extends PostRequestTask {
    CompleteUserInfoImageCallback(CompleteUserInfoActivity completeUserInfoActivity, Context context) {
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
        JSONObject jsonobject;
        try {
            jsonobject = new JSONObject(result);
            // getInt throws JSONException when "code" is absent, which lands in the catch below.
            if(jsonobject.getInt("code") == 1)
                activity.uploadUserInfo();
            else {
            	activity.loadingDialog.hide();
                ToastUtil.show(activity, "上传图片失败");
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.hide();
        }
    }

    final CompleteUserInfoActivity activity;
}
