/*
 * Shows TopicItem entries as rows with an avatar image, name and description. The private topic
 * list grows through addTopics and empties through clear, and getView rebinds a TopicViewHolder
 * kept as each row's tag. Avatars load through the adapter's own ImageLoader from the topic image
 * base URL, not the general image base.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.TopicItem;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageCacheImpl;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private Context context;
    private ArrayList<TopicItem> topics = new ArrayList<>();

    public TopicAdapter(Context context) {
        this.context = context;
        // The loader uses the application's shared request queue but gets a new ImageCacheImpl for
        // this adapter.
        imageLoader = new ImageLoader(DemoApplication.requestQueue, new ImageCacheImpl());
    }

    public TopicItem getTopic(int position) {
        return topics.get(position);
    }

    public void clear() {
        this.topics.clear();
    }

    public void addTopics(ArrayList<TopicItem> items) {
        // Appends after the existing topics; a null batch throws.
        this.topics.addAll(items);
    }

    @Override
    public int getCount() {
        // The list is never null here, as it is created with the adapter and only ever cleared or
        // added to.
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        if (convertView == null) {
            holder = new TopicViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_topic, null);
            holder.avatarView = (NetworkImageView) convertView.findViewById(R.id.iv_topic_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.activity_name);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_topic_description);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        // Set before the URL so the load that setImageUrl starts uses them.
        holder.avatarView.setErrorImageResId(R.drawable.icon_default_activity);
        holder.avatarView.setDefaultImageResId(R.drawable.icon_default_activity);
        holder.avatarView.setImageUrl(ApiUrls.TOPIC_IMAGE_BASE_URL + getTopic(position).getTopic_avatar(), imageLoader);
        holder.descriptionView.setText(getTopic(position).getTopic_description());
        holder.nameView.setText(getTopic(position).getTopic_name());

        return convertView;
    }
}
