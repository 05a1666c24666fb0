/*
 * Stores the user info returned to the school screen. The reply is logged and mapped with Gson to
 * UserInfoModel. Code 1 hands the UserInfo to the activity's saveUserInfo; other codes show the
 * server's reasons only when that text is non-empty. A null reply is ignored.
 */
package com.taldetix.login.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.bean.UserInfo;
import com.taldetix.model.mine.UserInfoModel;
import com.taldetix.util.PostRequestTask;

class SelectSchoolUserInfoCallback extends PostRequestTask {
    SelectSchoolUserInfoCallback(SelectSchoolAtivity selectSchoolActivity, Context context) {
        super(context);
        activity = selectSchoolActivity;
    }

    @Override
    public void onResult(String result) {
        if(result != null) {
            Log.e("user_info", result);
            UserInfoModel userInfoModel = (new Gson()).fromJson(result, UserInfoModel.class);
            int code = userInfoModel.getCode();
            String reasons = userInfoModel.getReasons();
            if(code == 1) {
                UserInfo userinfo = userInfoModel.getResults();
                activity.saveUserInfo(userinfo);
            } else if(!TextUtils.isEmpty(reasons)) {
                Toast.makeText(activity, reasons, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final SelectSchoolAtivity activity;
}
