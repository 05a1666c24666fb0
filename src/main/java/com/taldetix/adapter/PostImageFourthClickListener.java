/*
 * Opens the post's image preview at index 2 when imageView4 is tapped, because that view shows
 * images[2] in the image row.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class PostImageFourthClickListener implements View.OnClickListener {
    PostListAdapter2 adapter;
    ArrayList imageUrls;

    PostImageFourthClickListener(PostListAdapter2 adapter, ArrayList imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        new ImagePreviewDialog(adapter.context, R.style.my_dialog).showImages(2, imageUrls);
    }
}
