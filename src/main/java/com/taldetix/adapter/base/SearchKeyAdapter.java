/*
 * Contract for search-key adapters: subclasses must support clearing, adding a list of SearchKey,
 * and adding one key.
 */
package com.taldetix.adapter.base;

import android.widget.BaseAdapter;

import com.taldetix.bean.SearchKey;

import java.util.ArrayList;

public abstract class SearchKeyAdapter extends BaseAdapter {
    public abstract void clear();

    public abstract void addKeys(ArrayList<SearchKey> keys);

    public abstract void addKey(SearchKey searchKey);
}
