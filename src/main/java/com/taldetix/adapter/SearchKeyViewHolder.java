/*
 * Keeps the name view of one search key row and the adapter that created it.
 */
package com.taldetix.adapter;

import android.widget.TextView;

public class SearchKeyViewHolder {
    public TextView nameView;

    final SearchKeyAdapter adapter;

    public SearchKeyViewHolder(SearchKeyAdapter adapter) {
        this.adapter = adapter;
    }
}
