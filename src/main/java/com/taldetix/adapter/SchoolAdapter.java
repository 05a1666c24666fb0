/*
 * Shows School items as list rows of a name and a network-loaded icon. Rows are built once per
 * inflated view with a SchoolViewHolder kept as the tag, then rebound for each position. Icons
 * load through an ImageLoader that each adapter makes on the application's shared request queue.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.School;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageCacheImpl;

import java.util.ArrayList;

public class SchoolAdapter extends BaseAdapter {
    public Context context;
    /**
     * Public and not final, so it may be replaced from outside; clear and getCount allow for null.
     */
    public ArrayList<School> schools = new ArrayList<School>();
    private ImageLoader imageLoader;

    public SchoolAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageLoader(DemoApplication.requestQueue, new ImageCacheImpl());
    }

    public SchoolAdapter(Context context, ArrayList<School> items) {
        this.context = context;
        // The elements are copied into the adapter's own list, so later changes to items do not
        // reach it; items must not be null.
        schools.addAll(items);
        imageLoader = new ImageLoader(DemoApplication.requestQueue, new ImageCacheImpl());
    }

    public School getSchool(int position) {
        return schools.get(position);
    }

    public void clear() {
        if (schools != null)
            schools.clear();
    }

    public void addSchools(ArrayList<School> items) {
        // Appends to the end; a null batch throws.
        this.schools.addAll(items);
    }

    @Override
    public int getCount() {
        return schools == null ? 0 : schools.size();
    }

    @Override
    public Object getItem(int position) {
        return getSchool(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_school, null);
            holder = new SchoolViewHolder(this);
            convertView.setTag(holder);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name2);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_school_icon);
            holder.avatarView = (NetworkImageView) convertView.findViewById(R.id.nv_school_icon);
            // Made visible once at inflate time, which recycled rows keep.
            holder.avatarView.setVisibility(View.VISIBLE);

        } else {
            holder = (SchoolViewHolder) convertView.getTag();
        }

        final School schoolItem = schools.get(position);
        holder.nameView.setText(schoolItem.getSchool_name());

        // The default icon shows while loading and after a failed load; the URL is the base plus
        // the school's icon path.
        holder.avatarView.setDefaultImageResId(R.drawable.icon_default);
        holder.avatarView.setErrorImageResId(R.drawable.icon_default);
        holder.avatarView.setImageUrl(ApiUrls.IMAGE_BASE_URL + schoolItem.getSchool_icon(), imageLoader);

        return convertView;
    }
}
