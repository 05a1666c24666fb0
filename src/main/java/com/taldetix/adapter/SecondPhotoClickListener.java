/*
 * Opens a full-screen ImagePreviewDialog over a post's image URLs, starting at index 0. That is
 * the image photoTwo loads from postUrls[0] in the two- and three-image layouts.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class SecondPhotoClickListener implements View.OnClickListener {
    final PostListAdapter3 adapter;
    final ArrayList imageUrls;

    SecondPhotoClickListener(PostListAdapter3 adapter, ArrayList imageUrls) {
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
