/*
 * Opens a full-screen ImagePreviewDialog over a post's image URLs, starting at index 2. That is
 * the image photoFour displays in the three-image layout, since it loads postUrls[2].
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class FourthPhotoClickListener implements View.OnClickListener {
    final PostListAdapter3 adapter;

    final ArrayList imageUrls;

    FourthPhotoClickListener(PostListAdapter3 adapter, ArrayList imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.context,
                R.style.Dialog_Fullscreen);
        dialog.showImages(2, this.imageUrls);
    }
}
