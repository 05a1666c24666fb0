/*
 * Handles a registration reply for RegistActivity. Code 1 calls register and then easemobRegister
 * on the activity, in that order, while other codes show the server's "reasons" as a toast. A null
 * reply shows a connection failure, and unparsable JSON is only printed.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends PostRequestTask {

    final RegistActivity activity;


    RegisterCallback(RegistActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            ToastUtil.show(activity, "连接服务器失败");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 1) {
                    activity.register();
                    activity.easemobRegister();
                } else {
                    ToastUtil.show(activity, jsonObject.getString("reasons"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
