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
        activity.loadingDialog.hide();
        switch (msg.what) {
        case 1:
            ToastUtil.show(activity, "头像上传失败");
            break;
        case 2:
            ToastUtil.show(activity, "上传成功");
            break;
        case 3:
            ToastUtil.show(activity, msg.obj.toString());
            break;
        }
    }
}
