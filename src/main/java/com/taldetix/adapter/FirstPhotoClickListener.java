/*
 * Opens a full-screen ImagePreviewDialog over all of a post's image URLs, starting at index 0, the
 * image photoOne shows. The URL list is the same one handed to the row's other photo listeners.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class FirstPhotoClickListener implements View.OnClickListener {
    final PostListAdapter3 adapter;
    final ArrayList imageUrls;

    FirstPhotoClickListener(PostListAdapter3 adapter, ArrayList imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.context,
                R.style.Dialog_Fullscreen);
        dialog.showImages(0, this.imageUrls);
    }
}
