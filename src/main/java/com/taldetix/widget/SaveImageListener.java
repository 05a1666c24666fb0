/*
 * ImageLoader callback used by ImagePreviewDialog.saveImage; only load completion has a body.
 */
package com.taldetix.widget;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.taldetix.util.ToastUtil;

/**
 * 图片下载保存监听
 */
public class SaveImageListener implements ImageLoadingListener {

    final ImagePreviewDialog dialog;

    public SaveImageListener(ImagePreviewDialog imagePreviewDialog) {
        this.dialog = imagePreviewDialog;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**图片下载完成后保存到图库并显示消息*/
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is reported as a failure and nothing is stored.
        if (loadedImage == null) {
            ToastUtil.show(dialog.context, "保存失败");
            return;
        }
        // The title comes from getFileName at completion time, so it follows the dialog's imageUrl
        // at that moment; the description is empty.
        MediaStore.Images.Media.insertImage(dialog.context.getContentResolver(), loadedImage, this.dialog.getFileName(), "");
        ToastUtil.show(this.dialog.context, "保存成功");
    }

    /**
     * Failed and cancelled loads show no message.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
