/*
 * Logs the raw reply to the academy change and, when its code is 1, asks the activity to fetch the
 * user's info again. Any other code or unparsable JSON ends silently after the log line.
 */
package com.taldetix.login.activity;

import android.content.Context;
import android.util.Log;

import com.taldetix.util.PostRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class SelectAcademyLogCallback extends PostRequestTask {
    SelectAcademyLogCallback(SelectAcademayActivity selectAcademyActivity, Context context) {
        super(context);
        activity = selectAcademyActivity;
    }

    @Override
    public void onResult(String result) {
        Log.e("modify_academy", result);
        try {
            JSONObject jsonobject = new JSONObject(result);
            if(jsonobject.getInt("code") == 1) {
                activity.fetchUserInfo();
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    final SelectAcademayActivity activity;
}
