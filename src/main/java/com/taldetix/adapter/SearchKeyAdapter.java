/*
 * Lists SearchKey entries as rows showing each key's search name in insertion order, using the
 * list_item_search_key layout. It extends the base class of the same simple name, which is why
 * that class is written out in full; clear, addKey and addKeys edit the private list that getView
 * reads.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.bean.SearchKey;

import java.util.ArrayList;

public class SearchKeyAdapter extends com.taldetix.adapter.base.SearchKeyAdapter {
    private LayoutInflater inflater;
    private ArrayList<SearchKey> keys = new ArrayList<SearchKey>();

    public SearchKeyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public SearchKey getSearchKey(int position) {
        return keys.get(position);
    }

    @Override
    public void clear() {
        keys.clear();
    }

    @Override
    public void addKey(SearchKey key) {
        keys.add(key);
    }

    @Override
    public void addKeys(ArrayList<SearchKey> items) {
        // A null list throws; new keys go after the existing ones.
        keys.addAll(items);
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return getSearchKey(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchKeyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_search_key, null);
            holder = new SearchKeyViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_search_key_name);

            convertView.setTag(holder);
        } else {
            // Reuses the holder set as the tag when this row was inflated.
            holder = (SearchKeyViewHolder) convertView.getTag();
        }

        // Throws for a position outside the key list.
        holder.nameView.setText(keys.get(position).getSearchname());
        return convertView;
    }
}
