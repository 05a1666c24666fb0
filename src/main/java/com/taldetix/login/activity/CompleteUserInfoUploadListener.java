package com.taldetix.login.activity;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.taldetix.util.ToastUtil;
import com.taldetix.util.UploadListener;

class CompleteUserInfoUploadListener implements UploadListener {
    CompleteUserInfoUploadListener(CompleteUserInfoActivity completeUserInfoActivity) {
        activity = completeUserInfoActivity;
    }

    @Override
    public void onFailure(String s, OSSException exception) {
        activity.loadingDialog.hide();
        ToastUtil.show(activity, "上传图片失败");
    }

    @Override
    public void onProgress(String s, int i, int j) {
    }

    @Override
    public void onSuccess(String s) {
        activity.uploadAvatar(s);
    }

    final CompleteUserInfoActivity activity;
}
