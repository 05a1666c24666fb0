/*
 * On tap, builds a new ImagePreviewDialog with the imagePreviewDialogTheme style and calls
 * showImages with index 1 and all the post's photo URLs; PostAdapter attaches it to the second
 * thumbnail, which shows photos[1].
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class PostImageThirdClickListener2 implements View.OnClickListener {
    final PostAdapter adapter;
    final ArrayList images;

    PostImageThirdClickListener2(PostAdapter adapter, ArrayList images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void onClick(View view) {
        ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.context,
                R.style.imagePreviewDialogTheme);
        dialog.showImages(1, images);
    }
}
