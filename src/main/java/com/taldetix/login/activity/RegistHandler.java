/*
 * Main-thread handler for RegistActivity that maps message codes to UI reactions. Codes 0 and 4
 * only show a toast, and 1 starts the send-code countdown and shows a toast. Code 3 shows the
 * server text carried in msg.obj. Code 2 opens NormalComplementActivity with the typed phone
 * number and finishes registration.
 */
package com.taldetix.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.taldetix.R;
import com.taldetix.util.ToastUtil;

class RegistHandler extends Handler {

    final RegistActivity activity;


    RegistHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastUtil.show(activity, "未获取验证码!");
                break;
            case 1:
                activity.sendCodeButton.start();
                ToastUtil.show(activity, "获取验证码成功！");
                break;
            case 2:
                ToastUtil.show(activity, "注册成功！");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The phone is read from the input when the message is handled and passed under
                // the key "phone".
                bundle.putString("phone", activity.registerPhoneInput.getText().toString());
                intent.putExtras(bundle);
                intent.setClass(activity, NormalComplementActivity.class);
                activity.startActivity(intent);
                // The slide animation is set right after startActivity so that it applies to this
                // transition.
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                activity.finish();
                break;
            case 3:
                ToastUtil.show(activity, msg.obj.toString());
                break;
            case 4:
                ToastUtil.show(activity, "获取验证码成功！");
                break;
        }
    }
}
