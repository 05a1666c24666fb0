package com.taldetix.widget;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Keeps the title and the image to save in step with the selected page.
 */
class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePreviewDialog dialog;
    final ArrayList urls;

    PreviewPageChangeListener(ImagePreviewDialog imagePreviewDialog, ArrayList arraylist)  {
        dialog = imagePreviewDialog;
        urls = arraylist;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        // Same 1-based counter as showImages. Page 2 of 4 shows "3/4".
        dialog.titleView.setText( paramInt + 1 + "/" + this.urls.size());
        dialog.imageUrl = ((String)this.urls.get(paramInt));
    }
}
