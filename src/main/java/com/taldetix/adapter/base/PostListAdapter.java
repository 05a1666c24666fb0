/*
 * Contract for post list adapters: subclasses must support clearing, appending a batch of
 * PostInfo, and removing by position.
 */
package com.taldetix.adapter.base;

import android.widget.BaseAdapter;

import com.taldetix.bean.PostInfo;

import java.util.List;

public abstract class PostListAdapter extends BaseAdapter {
    public abstract void clear();

    public abstract void addAll(List<PostInfo> posts);

    public abstract void removeAt(int position);
}
