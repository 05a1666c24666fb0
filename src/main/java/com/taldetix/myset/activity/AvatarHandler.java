/*
 * Turns avatar upload outcomes from UserInfoActivity into toasts, and hides the upload progress
 * dialog on every message it receives.
 */
package com.taldetix.myset.activity;

import android.os.Handler;
import android.os.Message;

import com.taldetix.util.ToastUtil;

class AvatarHandler extends Handler {
    final UserInfoActivity activity;

    AvatarHandler(UserInfoActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        // Hiding comes before the switch, so any message closes the dialog that was shown when the
        // upload began, even one with an unknown what.
        activity.loadingDialog.hide();
        switch (msg.what) {
        case UserInfoActivity.MSG_UPLOAD_FAILED:
            ToastUtil.show(activity, "头像上传失败");
            break;
        case UserInfoActivity.MSG_UPLOAD_SUCCESS:
            ToastUtil.show(activity, "上传成功");
            break;
        case UserInfoActivity.MSG_SHOW_REASON:
            // Needs a non-null obj, because toString is called on it.
            ToastUtil.show(activity, msg.obj.toString());
            break;
        }
    }
}
