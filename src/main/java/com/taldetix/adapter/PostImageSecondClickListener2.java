/*
 * On tap, builds a new ImagePreviewDialog with the imagePreviewDialogTheme style and calls
 * showImages with index 0 and all the post's photo URLs; PostAdapter attaches it to the first
 * thumbnail, which shows photos[0].
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class PostImageSecondClickListener2 implements View.OnClickListener {
    final PostAdapter adapter;
    final ArrayList images;

    PostImageSecondClickListener2(PostAdapter adapter, ArrayList images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void onClick(View view) {
        ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.context,
                R.style.imagePreviewDialogTheme);
        dialog.showImages(0, images);
    }
}
