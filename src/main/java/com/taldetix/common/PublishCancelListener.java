/*
 * Handles the cancel button of the upload-failed dialog by only closing the dialog. The photos
 * stay not uploaded and the publish page stays open.
 */
package com.taldetix.common;

import android.content.DialogInterface;

// 取消重新上传回调
class PublishCancelListener implements DialogInterface.OnClickListener {
    final PublishHandler handler;
    PublishCancelListener(PublishHandler handler){
        this.handler=handler;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
