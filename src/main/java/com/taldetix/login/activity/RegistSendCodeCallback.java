/*
 * Handles the server reply to a registration code request and drives the send-code button's
 * countdown. Null replies, JSON that Gson cannot parse, and codes other than 1 each reset the
 * button so the user can retry, with a toast. Code 1 starts the countdown.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taldetix.model.base.BaseModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

class RegistSendCodeCallback extends PostRequestTask {

    final RegistActivity activity;


    RegistSendCodeCallback(RegistActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            activity.sendCodeButton.reset();
            ToastUtil.show(activity, "获取验证码失败");
        } else {
            Gson gson = new Gson();
            BaseModel resendModel;
            try {
                resendModel = gson.fromJson(result, BaseModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // A JsonSyntaxException is folded into the null case so both share the
                // reset-and-toast path below.
                resendModel = null;
            }
            if (resendModel == null) {
                activity.sendCodeButton.reset();
                ToastUtil.show(activity, "获取验证码失败");
            } else if (resendModel.getCode() == 1) {
                activity.sendCodeButton.start();
            } else {
                activity.sendCodeButton.reset();
                ToastUtil.show(activity, resendModel.getReasons());
            }
        }
    }
}
