/*
 * Builds a new PhotoPickerPopup over the activity's image grid on each click, keeps it in
 * imageSelector, and registers the activity as its listener.
 */
package com.taldetix.common;

import android.view.View;

import com.taldetix.photo.PhotoPickerPopup;

// 拍照监听器
class PublishPhotoListener implements View.OnClickListener {
    final PublishActivity activity;
    PublishPhotoListener(PublishActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.imageSelector = new PhotoPickerPopup(activity, activity.imageGrid);
        activity.imageSelector.setListener(activity);
    }
}
