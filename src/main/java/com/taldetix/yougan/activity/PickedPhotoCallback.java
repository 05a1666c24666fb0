package com.taldetix.yougan.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.taldetix.photo.PhotoCallback;

import java.io.IOException;

/**
 * The photo is picked without cropping, so the chosen image is decoded here and handed on as the
 * selected bitmap (null when it cannot be read).
 */
class PickedPhotoCallback implements PhotoCallback {
    final YouganZengyanFabuActivity activity;

    PickedPhotoCallback(YouganZengyanFabuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathSelected(String photoPath) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), Uri.parse(photoPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.onImageCropped(bitmap);
    }
}
