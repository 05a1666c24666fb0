/*
 * Opens an ImagePreviewDialog over all the order's image URLs, starting at index 2. OrderAdapter
 * attaches it to photoFour, which shows images[2] in three-image rows.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class ImagePreviewIndex2Listener implements View.OnClickListener {
	final OrderAdapter adapter;
	final ArrayList images;

	ImagePreviewIndex2Listener(OrderAdapter adapter, ArrayList images) {
		this.adapter=adapter;
		this.images=images;
	}

	@Override
	public void onClick(View v) {
		ImagePreviewDialog imageDialog=new ImagePreviewDialog(adapter.context,R.style.dialog);
		imageDialog.showImages(2,images);
	}
}
