/*
 * Handles the server reply to a feedback post and shows a toast for a missing reply, for success
 * or with the server's reason.
 */
package com.taldetix.myset.activity;

import android.content.Context;
import android.widget.Toast;

import com.taldetix.util.PostRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCallback extends PostRequestTask {
    final FeedbackActivity activity;
 
    FeedbackCallback(FeedbackActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // A null result means the request got no reply.
        if (result == null) {
            Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");

            // Code 1 means the feedback was accepted. Any other code expects a reasons string in
            // the reply.
            if (code == 1) {
                Toast.makeText(activity, "发送成功，谢谢。", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, obj.getString("reasons"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // If the reply is not JSON, or lacks code or reasons, the stack trace is only logged
            // and the user sees no toast.
            e.printStackTrace();
        }
    }
}
