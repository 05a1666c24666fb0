/*
 * Opens the post's image preview at index 0 when imageView1 is tapped, the lone large view that
 * shows images[0].
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class PostImageFirstClickListener implements View.OnClickListener {
    PostListAdapter2 adapter;
    ArrayList imageUrls;

    PostImageFirstClickListener(PostListAdapter2 adapter, ArrayList imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        new ImagePreviewDialog(adapter.context, R.style.my_dialog).showImages(0, imageUrls);
    }
}
