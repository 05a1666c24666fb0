/*
 * Opens an ImagePreviewDialog with the mdialog style, showing the captured full URL list from
 * index 1. PostListAdapter sets it on photoThree, which shows the second path.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class PostSecondPhotoClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    final ArrayList imageUrls;

    PostSecondPhotoClickListener(PostListAdapter postListAdapter, ArrayList imageUrls) {
        this.adapter = postListAdapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.context, R.style.mdialog);
        dialog.showImages(1, imageUrls);
    }
}
