/*
 * Main-thread handler for RegistNextActivity that shows one toast per code. Code 1 reports an
 * avatar upload failure and 3 a failed info update. Code 2 reports success and also finishes the
 * activity; other codes are ignored.
 */
package com.taldetix.login.activity;

import android.os.Handler;
import android.os.Message;

import com.taldetix.util.ToastUtil;

class RegistNextHandler extends Handler {

    final RegistNextActivity activity;


    RegistNextHandler(RegistNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                ToastUtil.show(activity, "头像上传失败");
                break;
            case 2:
                ToastUtil.show(activity, "更新成功");
                activity.finish();
                break;
            case 3:
                ToastUtil.show(activity, "更新信息失败");
                break;
            default:
                break;
        }
    }
}
