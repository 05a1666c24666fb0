/*
 * On the album button, tells the popup's listener if one is set, then dismisses the popup either
 * way.
 */
package com.taldetix.photo;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final PhotoPickerPopup popup;

    AlbumClickListener(PhotoPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onAlbumSelected();
        }
        popup.dismiss();
    }
}
