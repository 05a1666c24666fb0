/*
 * Turns the reply to the post-publish request into a single message on
 * YouganZengyanFabuActivity.resultHandler, either MSG_PUBLISH_SUCCESS or MSG_PUBLISH_FAILED.
 * UploadResultHandler then does all the UI work.
 */
package com.taldetix.yougan.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class PublishResultTask extends PostRequestTask {
    final YouganZengyanFabuActivity activity;

    PublishResultTask(YouganZengyanFabuActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // no response: report the publish as failed
        if (result == null) {
            activity.resultHandler.sendEmptyMessage(YouganZengyanFabuActivity.MSG_PUBLISH_FAILED);
            return;
        }
        try {
            // Code 1 means success and anything else, or a body that fails to parse, means
            // failure.
            int code = new JSONObject(result).getInt("code");
            if (code == 1) {
                activity.resultHandler.sendEmptyMessage(YouganZengyanFabuActivity.MSG_PUBLISH_SUCCESS);
            } else {
                activity.resultHandler.sendEmptyMessage(YouganZengyanFabuActivity.MSG_PUBLISH_FAILED);
            }
        } catch (JSONException e) {
            // The stack trace is printed, and the failure is still reported to the handler so that
            // the dialog and button get restored.
            e.printStackTrace();
            activity.resultHandler.sendEmptyMessage(YouganZengyanFabuActivity.MSG_PUBLISH_FAILED);
        }
    }
}
