/*
 * Runs on the UI thread after a failed chat login. It packages the error text as a
 * MSG_LOGIN_FAILED message and passes it, with the listener's LoginActivity, to n.a.
 */
package com.taldetix.login.activity;

import android.os.Message;

import com.mob.tools.b.n;

class LoginErrorRunnable implements Runnable {

    final EaseMobLoginListener listener;
    final String error;

    LoginErrorRunnable(EaseMobLoginListener listener, String error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = error;
        message.what = LoginActivity.MSG_LOGIN_FAILED;
        n.a(message, listener.activity);
    }
}
