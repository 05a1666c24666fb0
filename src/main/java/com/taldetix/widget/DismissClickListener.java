/*
 * Click listener for the preview dialog's close button; it dismisses the dialog it was built with.
 */
package com.taldetix.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ImagePreviewDialog dialog;

       DismissClickListener(ImagePreviewDialog imagePreviewDialog) {
        dialog = imagePreviewDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
