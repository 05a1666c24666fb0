/*
 * Lists publish options, each a PublishItem with an icon drawable and a title. Items are only ever
 * appended, and no change is followed by notifyDataSetChanged, so the caller refreshes the view.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.bean.PublishItem;
import com.taldetix.util.BitmapUtils;

import java.util.ArrayList;

public class PublishItemAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<PublishItem> items = new ArrayList<PublishItem>();
    public PublishItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * No bounds check; an index outside the list throws.
     */
    public PublishItem getPublishItem(int position){
        return items.get(position);
    }
    public void addItem(PublishItem item){
        items.add(item);
    }
    public void addItems(ArrayList<PublishItem> items){
        // A null argument throws from ArrayList.addAll.
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPublishItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions 0 and 1 report id 0 and every later position reports id 1, so position 5 gives
        // 1; ids do not identify single items.
        return position == 0 || position == 1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublishItem item = items.get(position);
        // A new row is inflated on every call and convertView is ignored, so no state is carried
        // over between items.
        convertView = LayoutInflater.from(context).inflate(R.layout.activity_publish_item, null);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.item_publish_icon);
        TextView titleView = (TextView) convertView.findViewById(R.id.item_publish_title);

        iconView.setImageDrawable(BitmapUtils.getDrawable(context, item.getDrawableId()));
        titleView.setText(item.getTitle());
        return convertView;
    }
}
