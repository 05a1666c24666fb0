/*
 * Handles the profile fetch that follows a login in LoginActivity. On code 1, the returned
 * UserInfo is saved through UserInfoStore and its phone number is used for the chat login. Other
 * codes send the server's reasons as MSG_LOGIN_FAILED to n.a. A null reply, or a reply that parses
 * to a null model, ends the call with no feedback.
 */
package com.taldetix.login.activity;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.mob.tools.b.n;
import com.taldetix.bean.UserInfo;
import com.taldetix.model.mine.UserInfoModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.UserInfoStore;

class UserInfoCallback extends PostRequestTask {

    final LoginActivity activity;


    UserInfoCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result != null) {
            Gson gson = new Gson();
            UserInfoModel userInfoModel = gson.fromJson(result, UserInfoModel.class);
            if (userInfoModel != null) {
                int code = userInfoModel.getCode();
                String reason = userInfoModel.getReasons();
                if (code == 1) {
                    UserInfo userInfo = userInfoModel.getResults();
                    UserInfoStore.save(activity, userInfo);

                    // Saving comes first so the stored profile is in place before the chat login
                    // starts.
                    activity.easemobLogin(userInfo.getPhone());
                } else {
                    Message message = new Message();
                    message.obj = reason;
                    message.what = LoginActivity.MSG_LOGIN_FAILED;
                    n.a(message, activity);
                }
            }
        }
    }
}
