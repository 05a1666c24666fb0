/*
 * Deletes the tapped photo from the grid, dropping both its URL and its generated name.
 */
package com.taldetix.adapter;

import android.view.View;

class PhotoGridRemoveClickListener implements View.OnClickListener {
    PhotoGridAdapter adapter;
    int position;

    PhotoGridRemoveClickListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The name map is keyed by URL, so its entry is removed while the URL can still be read
        // from the list.
        adapter.photoNames.remove(adapter.photos.get(position));
        adapter.photos.remove(position);
        adapter.notifyDataSetChanged();
    }
}
