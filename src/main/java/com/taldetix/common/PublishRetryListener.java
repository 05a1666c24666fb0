/*
 * Handles the retry button of the upload-failed dialog. It shows the loading dialog again and
 * re-uploads only the photos that photosNotUploaded returns, reaching the activity through the
 * handler.
 */
package com.taldetix.common;

import android.content.DialogInterface;

// 重新上传回调
class PublishRetryListener implements DialogInterface.OnClickListener{
    final PublishHandler handler;
    PublishRetryListener(PublishHandler handler){
        this.handler=handler;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.loadingDialog.show();
        handler.activity.uploadPhotos(handler.activity.photosNotUploaded());
    }
}
