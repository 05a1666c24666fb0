/*
 * Receives the user's camera or album choice from PhotoPickerPopup.
 */
package com.taldetix.photo;

public interface PhotoPickerListener {
    void onCameraSelected();

    void onAlbumSelected();
}
