/*
 * Acts on password change outcomes that PasswordCallback posts. what 1 confirms with a toast and
 * closes the screen; what 0 shows the reason string carried in obj.
 */
package com.taldetix.myset.activity;

import android.os.Handler;
import android.os.Message;

import com.taldetix.util.ToastUtil;

class PasswordHandler extends Handler {
	final UpdateMyPassword activity;
	
	PasswordHandler(UpdateMyPassword activity) {
        super();
        this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
        case 1:
           ToastUtil.show(activity, "密码更改成功");
           activity.finish();
            break;
        case 0:
        	ToastUtil.show(activity, msg.obj.toString());
            break;
        }
	}
}
