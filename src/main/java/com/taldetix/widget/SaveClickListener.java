/*
 * Click listener for the preview dialog's save button; it only calls saveImage, which handles the
 * case of no current URL.
 */
package com.taldetix.widget;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ImagePreviewDialog dialog;

       SaveClickListener(ImagePreviewDialog imagePreviewDialog) {
        dialog = imagePreviewDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.saveImage();
    }
}
