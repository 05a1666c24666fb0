/*
 * Handles the server reply to a third-party platform login, following the same steps as the normal
 * login. A null reply shows a toast and hides the loading dialog. Code 1 stores the access token,
 * school id and info status, then calls loginWithStoredToken when the status is 1, or otherwise
 * passes MSG_GO_PLATFORM_COMPLETE to n.a. Other codes show the server's reasons and hide the
 * dialog.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.mob.tools.b.n;
import com.taldetix.bean.LoginPlatform;
import com.taldetix.model.platform.LoginPlatformModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

class PlatformLoginCallback extends PostRequestTask {

    final LoginActivity activity;


    PlatformLoginCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            ToastUtil.show(activity, "服务器数据异常");
            activity.loadingDialog.hide();
        } else {
            Gson gson = new Gson();
            LoginPlatformModel platformModel = gson.fromJson(result, LoginPlatformModel.class);
            if (platformModel.getCode() == 1) {
                LoginPlatform loginPlatform = platformModel.getResults();
                platformModel.getResults().toString();
                PreferencesHelper.getInstance(activity).putString("access_token", loginPlatform.getAccess_token());
                // Integer.parseInt throws on a non-numeric string, ending onResult before the
                // branch below is reached.
                PreferencesHelper.getInstance(activity).putInt("school_id", Integer.parseInt(loginPlatform.getSchool_id()));
                PreferencesHelper.getInstance(activity).putInt("info_status", Integer.parseInt(loginPlatform.getInfo_status()));

                if (Integer.parseInt(loginPlatform.getInfo_status()) == 1) {
                    activity.loginWithStoredToken();
                } else {
                    n.a(LoginActivity.MSG_GO_PLATFORM_COMPLETE, activity);
                }
            } else {
                // Unlike the normal login, a failure here is shown as a toast directly rather than
                // sent as a MSG_LOGIN_FAILED message.
                ToastUtil.show(activity, platformModel.getReasons());
                activity.loadingDialog.hide();
            }
        }
    }
}
