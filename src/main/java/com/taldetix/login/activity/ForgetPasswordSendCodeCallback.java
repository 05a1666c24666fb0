/*
 * Handles the server reply to a verification-code request on the forgot-password screen. A null
 * reply, a code other than 1, or unparsable JSON each reset the countdown view so the user can ask
 * again. Code 1 starts the countdown, saves the typed phone number under "phone", and sends what 1
 * to the activity's handler so the confirmation appears.
 */
package com.taldetix.login.activity;

import android.content.Context;
import android.os.Message;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordSendCodeCallback extends PostRequestTask {

    final ForgetPasswordActivity activity;


    ForgetPasswordSendCodeCallback(ForgetPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            ToastUtil.show(activity, "服务器数据异常");
            activity.countDownView.reset();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 1) {
                    activity.countDownView.start();

                    // The phone is read from the input when the reply arrives, so an edit made
                    // while the request was in flight is what gets stored.
                    PreferencesHelper
                            .getInstance(activity)
                            .putString("phone", activity.phoneEdit.getText().toString());
                    Message message = new Message();
                    message.what = 1;
                    activity.handler.sendMessage(message);
                } else {
                    activity.countDownView.reset();
                    Message message = new Message();
                    message.what = 0;
                    // If the reply has no "reasons" key, getString throws and control reaches the
                    // catch below, which resets the countdown a second time.
                    message.obj = jsonObject.getString("reasons");
                    activity.handler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.countDownView.reset();
            }
        }
    }
}
