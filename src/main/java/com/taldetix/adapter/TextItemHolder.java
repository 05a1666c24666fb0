/*
 * Caches a text cell's TextView and keeps the TextListAdapter that built it.
 */
package com.taldetix.adapter;

import android.widget.TextView;

public class TextItemHolder {
    public TextView textView;

    final TextListAdapter adapter;

    public TextItemHolder(TextListAdapter adapter) {
        this.adapter = adapter;
    }


}
