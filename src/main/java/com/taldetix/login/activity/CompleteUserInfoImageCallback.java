package com.taldetix.login.activity;

import android.content.Context;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CompleteUserInfoImageCallback extends PostRequestTask {
    CompleteUserInfoImageCallback(CompleteUserInfoActivity completeUserInfoActivity, Context context) {
        super(context);
        activity = completeUserInfoActivity;
    }

    @Override
    public void onResult(String s) {
        JSONObject jsonobject;
        try {
            jsonobject = new JSONObject(s);
            if(jsonobject.getInt("code") == 1)
                activity.uploadUserInfo();
            else {
            	activity.loadingDialog.hide();
                ToastUtil.show(activity, "上传图片失败");
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }

    final CompleteUserInfoActivity activity;
}
