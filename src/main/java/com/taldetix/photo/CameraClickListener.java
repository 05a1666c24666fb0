/*
 * On the camera button, notifies the popup's listener when one is set, then dismisses the popup in
 * every case.
 */
package com.taldetix.photo;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final PhotoPickerPopup popup;

    CameraClickListener(PhotoPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onCameraSelected();

        }
        popup.dismiss();
    }
}
