/*
 * Keeps the preview dialog in step with the pager: each page selection rewrites the title as
 * position plus one over the count and makes that page's URL the one saveImage uses.
 */
package com.taldetix.widget;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePreviewDialog dialog;
    final ArrayList<String> urls;

    PreviewPageChangeListener(ImagePreviewDialog imagePreviewDialog, ArrayList<String> urls)  {
        dialog = imagePreviewDialog;
        this.urls = urls;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 2 of 5 URLs shows 3/5. Only selection matters here; the scroll callbacks stay
        // empty.
        dialog.titleView.setText( position + 1 + "/" + this.urls.size());
        dialog.imageUrl = this.urls.get(position);
    }
}
