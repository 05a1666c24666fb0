/*
 * Opens an ImagePreviewDialog over all the order's image URLs, starting at index 0. OrderAdapter
 * attaches it to photoTwo, which shows images[0] in multi-image rows.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.R;
import com.taldetix.widget.ImagePreviewDialog;

import java.util.ArrayList;

class ImagePreviewAltListener implements View.OnClickListener {
	final OrderAdapter adapter;
	final ArrayList images;

	ImagePreviewAltListener(OrderAdapter adapter, ArrayList images) {
		this.adapter=adapter;
		this.images=images;
	}

	@Override
	public void onClick(View v) {
		ImagePreviewDialog imageDialog=new ImagePreviewDialog(adapter.context,R.style.dialog);
		imageDialog.showImages(0,images);
	}
}
