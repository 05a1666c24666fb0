/*
 * Receives the image loader's callbacks for one avatar download and keeps only a successful
 * result, handing the decoded bitmap to the PlatformCompleteActivity that created it. Start,
 * failure and cancellation do nothing, so in those cases the activity's bitmap field is left as it
 * was.
 */
package com.taldetix.login.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadListener implements ImageLoadingListener {

    final PlatformCompleteActivity activity;

    AvatarLoadListener(PlatformCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.avatarBitmap = loadedImage;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }


}
