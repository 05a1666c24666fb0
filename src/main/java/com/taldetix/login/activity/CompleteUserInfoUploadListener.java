/*
 * Passes the image-upload result back to CompleteUserInfoActivity. On success the returned image
 * URL goes to uploadAvatar; on failure the loading dialog is hidden and a toast is shown. Progress
 * reports are ignored.
 */
package com.taldetix.login.activity;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.taldetix.util.ToastUtil;
import com.taldetix.util.UploadListener;

class CompleteUserInfoUploadListener implements UploadListener {
    CompleteUserInfoUploadListener(CompleteUserInfoActivity completeUserInfoActivity) {
        activity = completeUserInfoActivity;
    }

    @Override
    public void onFailure(String path, OSSException exception) {
        activity.loadingDialog.hide();
        ToastUtil.show(activity, "上传图片失败");
    }

    @Override
    public void onProgress(String path, int progress, int total) {
    }

    @Override
    public void onSuccess(String imageUrl) {
        activity.uploadAvatar(imageUrl);
    }

    final CompleteUserInfoActivity activity;
}
