package com.taldetix.login.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class RegistNextImageLoadListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.pickedBitmap = bitmap;
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason reason) {
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    RegistNextImageLoadListener(RegistNextActivity activity) {
        this.activity = activity;
    }

    final RegistNextActivity activity;
}
