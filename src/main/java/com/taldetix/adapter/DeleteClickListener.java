/*
 * Removes one image from an ImageAdapter's list when the delete button of its cell is tapped, then
 * redraws the list.
 */
package com.taldetix.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final ImageAdapter adapter;
    final int position;

    DeleteClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.items.remove(position);
        // The refresh rebinds the visible cells, which gives later cells their shifted indexes.
        adapter.notifyDataSetChanged();
    }

}
