/*
 * Main-thread handler for ForgetPasswordActivity that turns the codes sent by the callback classes
 * into toasts. Code 0 shows the server's reason if one is attached, 1 confirms the code was sent,
 * and 2 carries an access token into UpdatePasswordActivity and closes the current screen.
 */
package com.taldetix.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.ToastUtil;

class ForgetPasswordHandler extends Handler {

    final ForgetPasswordActivity activity;


    ForgetPasswordHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (msg.obj != null) {
                    ToastUtil.show(activity, msg.obj.toString());
                }
                break;
            case 1:
                ToastUtil.show(activity, "验证码已发送");
                break;
            case 2:
                ToastUtil.show(activity, "验证成功,请修改密码");
                Bundle bundle = new Bundle();
                // Case 2 expects msg.obj to hold the token string, as sent by
                // ForgetPasswordVerifyCallback.
                bundle.putString("access_token", msg.obj.toString());
                ActivityLauncher.start(activity, UpdatePasswordActivity.class, bundle);
                activity.finish();
                break;
        }
    }
}
