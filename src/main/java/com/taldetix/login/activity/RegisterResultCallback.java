/*
 * Handles the server reply to the final registration submit. The next button is reset first,
 * whatever the outcome. Code 1 stores the access token from the nested "results" JSON, plus the
 * typed phone and password, in preferences, then sends what 2 to RegistActivity's handler. Other
 * codes send the "reasons" text as what 3.
 */
package com.taldetix.login.activity;

import android.content.Context;
import android.os.Message;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultCallback extends PostRequestTask {

    final RegistActivity activity;


    RegisterResultCallback(RegistActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.resetNextButton();
        if (result == null) {
            ToastUtil.show(activity, "连接超时");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 1) {
                    Message message = new Message();
                    // "results" is a JSON string inside the reply, so it is parsed again to reach
                    // access_token.
                    JSONObject data = new JSONObject(jsonObject.getString("results"));
                    PreferencesHelper.getInstance(activity)
                            .putString("access_token", data.getString("access_token"));
                    // The phone and password are saved under user_phone and user_password so that
                    // RegistNextCallback can log in with them later.
                    PreferencesHelper.getInstance(activity).putString("user_phone", activity.registerPhoneInput.getText().toString());

                    PreferencesHelper.getInstance(activity).putString("user_password", activity.registerPasswordInput.getText().toString());

                    message.what = 2;
                    activity.messageHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = jsonObject.getString("reasons");
                    activity.messageHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                // A JSON error is only printed, so nothing reaches the handler and the user sees
                // only the reset button.
                e.printStackTrace();
            }
        }
    }
}
