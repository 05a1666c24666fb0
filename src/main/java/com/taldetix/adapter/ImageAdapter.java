/*
 * Shows a list of image URI strings as cells, each with a thumbnail and a delete button. getView
 * inflates a cell once and caches its views in an ImageItemHolder stored as the view's tag. On
 * every bind it loads the image with the universal image loader and attaches new
 * DeleteClickListener and PreviewClickListener objects that carry the cell's current position.
 * Those listeners read and change the package-visible items list and context directly, so the
 * adapter and its listeners share one list.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.taldetix.R;
import com.taldetix.util.ImageCounters;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    /**
     * Built once in the constructor and reused for every cell. The android_default drawable covers
     * the cell while loading, and the scale type stretches each image to exactly the target size.
     */
    private DisplayImageOptions displayOptions;
    Context context;
    /**
     * The single ordered source of cells; a cell's position in the list is its index here.
     */
    ArrayList<String> items = new ArrayList<String>();

    public ImageAdapter(Context context) {
        this.context = context;
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.android_default)
                    .showImageForEmptyUri(R.drawable.android_default)
                    .showImageOnFail(R.drawable.android_default)
                    .cacheInMemory(false)
                    .resetViewBeforeLoading(false)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .considerExifParams(false)
                    .build();
        }
    }

    public String getItemAt(int index) {
        return this.items.get(index);
    }

    /**
     * Returns the live list, not a copy, so callers that change it must call notifyDataSetChanged
     * themselves.
     */
    public ArrayList<String> getItems() {
        return this.items;
    }

    /**
     * None of the mutators refresh the view; call notifyDataSetChanged afterwards.
     */
    public void addItem(String item) {
        this.items.add(item);
    }

    /**
     * Removes by index and shifts later items down by one; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void delete(int position) {
        this.items.remove(position);
    }

    /**
     * Removes the first element equal to item and leaves the list unchanged if there is none; the
     * String parameter chooses this overload over the index one.
     */
    public void delete(String item) {
        this.items.remove(item);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return this.getItemAt(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids are not stable once items are removed.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ImageItemHolder holder = null;
        // Only a new cell gets inflated and wired up; a recycled view brings its holder back
        // through getTag.
        if (view == null) {
            holder = new ImageItemHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.image_preview_item, null);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.deleteButton = (Button) view.findViewById(R.id.deleteBtn);

            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Makes the image a square whose side is a third of ImageCounters.fourFifthsWidth; with 720
            // the side is 240 px, with 10 px above and below.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ImageCounters.fourFifthsWidth / 3, ImageCounters.fourFifthsWidth / 3);
            lp.setMargins(0, 10, 0, 10);
            holder.image.setLayoutParams(lp);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            view.setTag(holder);
        } else {
            holder = (ImageItemHolder) view.getTag();
        }
        // Runs on every bind, because a recycled cell may now show a different URI.
        ImageLoader.getInstance().displayImage(getItemAt(index), holder.image, displayOptions);
        // The listeners are replaced on each bind, so a recycled cell never keeps the index it
        // showed before.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, index));
        view.setOnClickListener(new PreviewClickListener(this, index));
        return view;
    }

}
