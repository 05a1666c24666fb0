/*
 * Opens an ImagePreviewDialog over all the order's image URLs, starting at index 1. OrderAdapter
 * attaches it to photoThree, which shows images[1] in multi-image rows.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class ImagePreviewIndex1Listener implements View.OnClickListener {
	final OrderAdapter adapter;
	final ArrayList images;

	ImagePreviewIndex1Listener(OrderAdapter adapter, ArrayList images) {
		this.adapter=adapter;
		this.images=images;
	}

	@Override
	public void onClick(View v) {
		ImagePreviewDialog imageDialog=new ImagePreviewDialog(adapter.context,R.style.dialog);
		imageDialog.showImages(1,images);
	}
}
