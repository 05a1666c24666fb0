/*
 * Turns the change-password reply into a handler message. The submit button is reset first, and a
 * null reply shows a toast. Parsed JSON sends what 1 on code 1, or what 0 with the server's
 * reasons as obj otherwise, and UpdatePasswordHandler acts on these.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePasswordCallback extends PostRequestTask {
    UpdatePasswordCallback(UpdatePasswordSubmitListener submitListener, Context context) {
        super(context);
        listener = submitListener;
    }

    @Override
    public void onResult(String result) {
        // Resetting before any check re-enables the button on every outcome, including parse
        // failures.
        listener.activity.showSubmitIdle();
        if(result == null) {
            ToastUtil.show(listener.activity, "服务器异常");
        } else {
            try {
                // A fresh Message is taken each time, because a sent Message must not be reused
                // while it is queued.
                listener.activity.message = listener.activity.handler.obtainMessage();
                JSONObject jsonobject = new JSONObject(result);
                if(jsonobject.getInt("code") == 1) {
                    listener.activity.message.what = 1;
                    listener.activity.handler.sendMessage(listener.activity.message);
                } else {
                    listener.activity.message.what = 0;
                    listener.activity.message.obj = jsonobject.getString("reasons");
                    listener.activity.handler.sendMessage(listener.activity.message);
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final UpdatePasswordSubmitListener listener;
}
