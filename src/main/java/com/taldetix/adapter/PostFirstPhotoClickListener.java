/*
 * Opens an ImagePreviewDialog with the mdialog style, showing the captured full URL list from
 * index 0. PostListAdapter sets it on photoTwo, the first slot of the photo row.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class PostFirstPhotoClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    final ArrayList imageUrls;

    PostFirstPhotoClickListener(PostListAdapter postListAdapter, ArrayList imageUrls) {
        this.adapter = postListAdapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.context, R.style.mdialog);
        dialog.showImages(0, imageUrls);
    }
}
