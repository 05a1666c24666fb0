/*
 * Keeps the name view of one search hint row and the adapter that created it.
 */
package com.taldetix.adapter;

import android.widget.TextView;

public class SearchHintViewHolder {
    public TextView nameView;

    final SearchHintAdapter adapter;

    public SearchHintViewHolder(SearchHintAdapter adapter) {
        this.adapter = adapter;
    }
}
