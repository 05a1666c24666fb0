/*
 * Opens the post's image preview at index 1 when imageView3 is tapped, because that view shows
 * images[1] in the image row.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class PostImageThirdClickListener implements View.OnClickListener {
    PostListAdapter2 adapter;
    ArrayList imageUrls;

    PostImageThirdClickListener(PostListAdapter2 adapter, ArrayList imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        new ImagePreviewDialog(adapter.context, R.style.my_dialog).showImages(1, imageUrls);
    }
}
