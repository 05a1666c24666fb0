/*
 * Opens an ImagePreviewDialog over all the order's image URLs, starting at index 0. OrderAdapter
 * attaches it to photoOne, the large photo shown when there is one image.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class ImagePreviewListener implements View.OnClickListener {
	final OrderAdapter adapter;
	final ArrayList images;

	ImagePreviewListener(OrderAdapter adapter, ArrayList images) {
		this.adapter=adapter;
		this.images=images;
	}

	@Override
	public void onClick(View v) {
		ImagePreviewDialog imageDialog=new ImagePreviewDialog(adapter.context,R.style.dialog);
		imageDialog.showImages(0,images);
	}
}
