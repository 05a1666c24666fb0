/*
 * Dismisses the photo picker popup on click without notifying its listener.
 */
package com.taldetix.photo;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PhotoPickerPopup popup;

    CancelClickListener(PhotoPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
