/*
 * Captures the bitmap of an image loaded by Universal Image Loader into
 * RegistNextActivity.pickedBitmap. The start, failure and cancel events do nothing, so
 * pickedBitmap keeps its previous value whenever a load does not complete.
 */
package com.taldetix.login.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class RegistNextImageLoadListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        activity.pickedBitmap = bitmap;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    RegistNextImageLoadListener(RegistNextActivity activity) {
        this.activity = activity;
    }

    final RegistNextActivity activity;
}
