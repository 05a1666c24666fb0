/*
 * Shows the chat login error from RegisterLoginListener as a toast, prefixed with a fixed failure
 * label, using the registration activity's application context.
 */
package com.taldetix.login.activity;

import com.taldetix.util.ToastUtil;

class LoginFailedRunnable implements Runnable {

    final RegisterLoginListener listener;
    final String error;

    LoginFailedRunnable(RegisterLoginListener listener, String error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        ToastUtil.show(listener.activity.getApplicationContext(), "登录失败: " + error);
    }
}
