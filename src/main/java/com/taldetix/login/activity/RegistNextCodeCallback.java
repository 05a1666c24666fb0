package com.taldetix.login.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class RegistNextCodeCallback extends PostRequestTask {
    RegistNextCodeCallback(RegistNextActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            jsonobject.getInt("code");
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }

    final RegistNextActivity activity;
}
