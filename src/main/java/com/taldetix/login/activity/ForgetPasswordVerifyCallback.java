/*
 * Handles the server reply to code verification on the forgot-password screen. The button is
 * re-enabled first, whatever the outcome. A code of 1 leads to extracting an access token from the
 * nested "results" JSON and sending it to the handler as what 2. Other codes send the "reasons"
 * text as what 0.
 */
package com.taldetix.login.activity;

import android.content.Context;
import android.os.Message;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordVerifyCallback extends PostRequestTask {

    final ForgetPasswordActivity activity;


    ForgetPasswordVerifyCallback(ForgetPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.enableButton();
        if (result == null) {
            ToastUtil.show(activity, "服务器数据异常");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 1) {
                    // "results" is read as a string holding JSON, so it is parsed a second time to
                    // reach access_token.
                    JSONObject resultObject = new JSONObject(jsonObject.getString("results"));
                    String access_token = resultObject.getString("access_token");
                    Message message = new Message();
                    message.obj = access_token;
                    message.what = 2;
                    activity.handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = jsonObject.getString("reasons");
                    message.what = 0;
                    activity.handler.sendMessage(message);
                }
            } catch (JSONException e) {
                // A malformed reply is only printed; no message is sent, so the user sees nothing
                // beyond the re-enabled button.
                e.printStackTrace();
            }
        }
    }
}
