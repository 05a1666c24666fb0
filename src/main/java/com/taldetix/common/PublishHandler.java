/*
 * Receives publish results for PublishActivity and updates its UI. Code 1 means the photo upload
 * failed and offers a retry or cancel dialog. Code 2 means the post was published: it toasts and
 * closes the page. Code 3 means publishing failed and only toasts.
 */
package com.taldetix.common;

import android.os.Handler;
import android.os.Message;

import com.taldetix.util.DialogUtil;
import com.taldetix.util.ToastUtil;

// 上传结果处理
class PublishHandler extends Handler {
    final PublishActivity activity;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it. This
     * must therefore be built on the main thread for the dialog and toast calls to be valid.
     */
    PublishHandler(PublishActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        // Hiding before the switch ends the loading state for every message, including a what
        // value not listed below.
        activity.loadingDialog.hide();
        switch (msg.what) {
            case 1: // 上传失败
                activity.loadingDialog.hide();
                // The retry and cancel listeners get this handler so they can reach the activity.
                DialogUtil.showConfirmDialog(activity, "上传图片失败", "是否重新上传?", new PublishRetryListener(this), new PublishCancelListener(this));
                break;
            case 2: // 发布成功
                ToastUtil.show(activity, "发布成功");
                activity.finish();
                break;
            case 3: // 发布失败
                ToastUtil.show(activity, "发布失败");
                activity.loadingDialog.hide();
                break;
        }
    }
}
