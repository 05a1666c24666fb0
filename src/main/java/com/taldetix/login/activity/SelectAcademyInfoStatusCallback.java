/*
 * Handles the reply to the info-status update. On code 1 it records info_status as 1 in
 * preferences and then asks the activity to fetch the user's info; on another code it shows the
 * server's "reasons" in a toast.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SelectAcademyInfoStatusCallback extends PostRequestTask {
    SelectAcademyInfoStatusCallback(SelectAcademayActivity selectAcademyActivity, Context context) {
        super(context);
        activity = selectAcademyActivity;
    }

    @Override
    public void onResult(String result) {
        try {
            JSONObject jsonobject = new JSONObject(result);
            if(jsonobject.getInt("code") == 1) {
                // The flag is written before fetchUserInfo, so the stored status is already 1 when
                // the next step runs.
                PreferencesHelper.getInstance(activity).putInt("info_status", 1);
                activity.fetchUserInfo();
            } else {
                ToastUtil.show(activity, jsonobject.getString("reasons"));
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    final SelectAcademayActivity activity;
}
