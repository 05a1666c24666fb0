/*
 * Opens an ImagePreviewDialog with the mdialog style on the adapter's context, showing imageUrls
 * from the captured position. ImagePagerAdapter gives each page one with its own index and the
 * full unsuffixed URL list.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class ImagePagerClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;
    final ArrayList imageUrls;

    ImagePagerClickListener(ImagePagerAdapter imagePagerAdapter,
                            int position, ArrayList imageUrls) {
        this.adapter = imagePagerAdapter;
        this.position = position;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.context, R.style.mdialog);
        dialog.showImages(position, imageUrls);
    }
}
