/*
 * Shows a list of strings as single-line cells inflated from search_key_item. It reuses recycled
 * cells through a TextItemHolder kept in the view tag. The list is the one passed in, not a copy.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldetix.R;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> items;

    public TextListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        // The caller's list is kept by reference. It must not be null, since getCount reads its
        // size, and later changes show up after notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; code that needs a row's text must read items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextItemHolder holder = null;
        // A new cell is inflated and its TextView cached; a recycled one hands its holder back
        // through getTag.
        if (view == null) {
            holder = new TextItemHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.search_key_item, null);
            holder.textView = (TextView) view.findViewById(R.id.keyText);
            view.setTag(holder);
        } else {
            holder = (TextItemHolder) view.getTag();
        }
        // Indexes items with the list position, so position must be below items.size().
        holder.textView.setText(items.get(position).toString());
        return view;
    }


}
