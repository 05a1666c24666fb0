/*
 * Caches one image cell's views so that recycled cells don't repeat the findViewById lookups.
 */
package com.taldetix.adapter;

import android.widget.Button;
import android.widget.ImageView;

class ImageItemHolder {
    ImageView image;
    Button deleteButton;
}
