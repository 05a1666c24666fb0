/*
 * Checks the avatar upload reply in the next registration step and sends empty message 3 to
 * activity.handler when the reply is null or its code is not 1; code 1 sends nothing.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class RegistNextAvatarCallback extends PostRequestTask {
    RegistNextAvatarCallback(RegistNextActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if(result == null) {
            activity.handler.sendEmptyMessage(3);
            return;
        }
        try {
            JSONObject jsonobject = new JSONObject(result);
            if(jsonobject.getInt("code") != 1)
                activity.handler.sendEmptyMessage(3);
        }
        catch(JSONException e) {
            // A reply that is not JSON or has no int code is only logged, and no message is sent.
            e.printStackTrace();
        }
    }

    final RegistNextActivity activity;
}
