/*
 * Opens the image preview dialog on the tapped photo, passing the adapter's current photo list and
 * the position captured when the cell was bound.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

class PhotoGridPreviewClickListener implements View.OnClickListener {
    PhotoGridAdapter adapter;
    int position;

    PhotoGridPreviewClickListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new ImagePreviewDialog(adapter.context, R.style.my_dialog).showImages(position, adapter.photos);
    }
}
