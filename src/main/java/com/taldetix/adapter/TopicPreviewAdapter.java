/*
 * Fills a grid of at most six cells with topic names, the last cell always a made-up TopicItem
 * named "更多". New batches are inserted at the front of the list, and getView inflates a fresh cell
 * on every call.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.bean.TopicItem;

import java.util.ArrayList;

public class TopicPreviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<TopicItem> items = new ArrayList<TopicItem>();

    public TopicPreviewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public TopicItem getTopicItem(int position) {
        TopicItem result;
        // Only the last position gets the extra entry, a new TopicItem with just its name set;
        // with more than five items, the later ones are not reachable from the grid.
        if ((position + 1) == getCount()) {
            result = new TopicItem();
            result.setTopic_name("更多");
        } else {
            result = items.get(position);
        }

        return result;
    }

    public void clear() {
        if (items != null)
            items.clear();
    }

    public void addTopics(ArrayList<TopicItem> items) {
        // Inserts the batch before the existing items: with [a, b] held, adding [c, d] gives [c,
        // d, a, b].
        this.items.addAll(0, items);
    }

    @Override
    public int getCount() {
        // Caps the grid at 6. With 10 items: count 6, positions 0–4 from the list, 5 the "更多"
        // entry. With 3 items: count 4, positions 0–2 from the list, 3 the entry. With none: 1.
        return (items.size() + 1) < 6 ? items.size() + 1 : 6;
    }

    @Override
    public Object getItem(int position) {
        return getTopicItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each bind inflates a new cell.
        convertView = inflater.inflate(R.layout.grid_item_topic_preview, null);

        TextView titleTextView = (TextView) convertView.findViewById(R.id.tv_topic_name);
        titleTextView.setText(getTopicItem(position).getTopic_name());
        // Cells get MATCH_PARENT grid params, since the view was inflated without a parent.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));

        return convertView;
    }
}
