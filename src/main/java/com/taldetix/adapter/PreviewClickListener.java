/*
 * Opens a full-height ImagePreviewDialog over all of an ImageAdapter's images, starting at the
 * tapped cell's position.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

class PreviewClickListener implements View.OnClickListener {

    final ImageAdapter adapter;
    final int position;

    PreviewClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewDialog previewDialog = new ImagePreviewDialog(adapter.context, R.style.FullHeightDialog);
        // Passes the adapter's own items list rather than a copy, with position as the starting
        // index.
        previewDialog.showImages(position, adapter.items);
    }
}
