/*
 * Acts on messages from UpdatePasswordCallback on the activity's thread. what 1 shows a success
 * toast and opens LoginActivity, what 0 shows the text in obj as a toast, and any other value is
 * ignored.
 */
package com.taldetix.login.activity;

import android.os.Handler;
import android.os.Message;

import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.ToastUtil;

class UpdatePasswordHandler extends Handler {
    UpdatePasswordHandler(UpdatePasswordActivity updatePasswordActivity) {
        activity = updatePasswordActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            default:
                return;

            case 1:
                ToastUtil.show(activity, "密码更改成功,请重新登录");
                ActivityLauncher.start(activity, LoginActivity.class, null);
                return;

            case 0:
                // obj must be set for what 0; UpdatePasswordCallback sets it from "reasons" on
                // that path.
                ToastUtil.show(activity, message.obj.toString());
                break;
        }
    }

    final UpdatePasswordActivity activity;
}
