/*
 * Handles the user-info reply during profile completion. A parsed reply with code 1 saves the user
 * through UserInfoStore and passes the phone number to activity.loginEasemob. Each failure path
 * hides activity.loadingDialog and shows a toast; the success path leaves the dialog up for the
 * next step.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taldetix.bean.UserInfo;
import com.taldetix.model.mine.UserInfoModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;
import com.taldetix.util.UserInfoStore;

class CompleteUserInfoFetchCallback extends PostRequestTask {

    final CompleteUserInfoActivity activity;


    CompleteUserInfoFetchCallback(CompleteUserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result != null) {
            Gson gson = new Gson();
            UserInfoModel userInfoModel;
            try {
                userInfoModel = gson.fromJson(result, UserInfoModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                userInfoModel = null;
            }
            if (userInfoModel != null) {
                int code = userInfoModel.getCode();
                String reason = userInfoModel.getReasons();
                if (code == 1) {
                    UserInfo userInfo = userInfoModel.getResults();
                    // Saved before the next call, so the stored user is already in place when
                    // loginEasemob goes on.
                    UserInfoStore.save(activity, userInfo);

                    activity.loginEasemob(userInfo.getPhone());
                } else {
                    ToastUtil.show(activity, reason);
                    activity.loadingDialog.hide();
                }
            } else {
                activity.loadingDialog.hide();
                ToastUtil.show(activity, "连接服务器失败");
            }
        } else {
            activity.loadingDialog.hide();
            ToastUtil.show(activity, "连接服务器失败");
        }
    }
}
