/*
 * Handles the server reply to a phone-and-password login. A null reply hides the loading dialog
 * and shows a toast. Code 1 stores the access token, school id and info status in preferences,
 * then either continues with loginWithStoredToken when the status is 1 or passes
 * MSG_GO_NORMAL_COMPLEMENT to n.a. Other codes send the server's reasons as a MSG_LOGIN_FAILED
 * message.
 */
package com.taldetix.login.activity;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.mob.tools.b.n;
import com.taldetix.bean.NormalLoginInfo;
import com.taldetix.model.login.NormalLoginInfoModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

class NormalLoginCallback extends PostRequestTask {

    final LoginActivity activity;


    NormalLoginCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            ToastUtil.show(activity, "服务器异常,请稍后重试");
            activity.loadingDialog.hide();
        } else {
            Gson gson = new Gson();
            NormalLoginInfoModel normalLoginInfoModel = gson.fromJson(result, NormalLoginInfoModel.class);
            if (normalLoginInfoModel == null) {
                // A reply that Gson maps to null gets the same toast as a null reply, but the
                // loading dialog is not hidden on this path.
                ToastUtil.show(activity, "服务器异常,请稍后重试");
            } else {
                NormalLoginInfo info = normalLoginInfoModel.getResults();
                if (normalLoginInfoModel.getCode() == 1) {
                    PreferencesHelper.getInstance(activity).putString("access_token", info.getAccess_token());
                    // school_id and info_status arrive as strings and are parsed to int; a
                    // non-numeric value throws NumberFormatException out of onResult before
                    // anything further runs.
                    PreferencesHelper.getInstance(activity).putInt("school_id", Integer.parseInt(info.getSchool_id()));
                    PreferencesHelper.getInstance(activity).putInt("info_status", Integer.parseInt(info.getInfo_status()));
                    // Only the exact value 1 continues the login; any other number, such as 0,
                    // takes the MSG_GO_NORMAL_COMPLEMENT path.
                    if (Integer.parseInt(info.getInfo_status()) == 1) {
                        activity.loginWithStoredToken();
                    } else {
                        n.a(LoginActivity.MSG_GO_NORMAL_COMPLEMENT, activity);
                    }

                } else {
                    Message message = new Message();
                    message.obj = normalLoginInfoModel.getReasons();
                    message.what = LoginActivity.MSG_LOGIN_FAILED;
                    n.a(message, activity);
                }
            }
        }
    }
}
