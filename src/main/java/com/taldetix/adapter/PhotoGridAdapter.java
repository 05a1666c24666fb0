/*
 * Drives a photo grid of at most three cells: one per chosen photo URL, plus an add cell after
 * them while room remains. Each added URL also gets a generated file name, built from the saved
 * phone number and a running counter, kept in photoNames; both collections are exposed through
 * getPhotos and getPhotoNames. Cell clicks go to small listener classes that open a preview,
 * remove a photo or run the add listener set by the caller.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetix.R;
import com.taldetix.util.FileNameUtil;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoGridAdapter extends BaseAdapter{
    /**
     * Photo URLs in display order; the remove and preview listeners read and change this list
     * directly.
     */
    ArrayList<String> photos = new ArrayList<String>();
    /**
     * Maps each URL to its generated name; a URL added twice keeps the name from the later call.
     */
    HashMap<String, String> photoNames = new HashMap<String, String>();
    Context context;

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    private View.OnClickListener addClickListener;

    public void setAddClickListener(View.OnClickListener addClickListener){
        this.addClickListener = addClickListener;
    }

    /**
     * The counter is raised before use, so the first photo gets sequence 1 and the second gets 2;
     * removing a photo does not lower it.
     */
    public void addPhoto(String url){
        photos.add(url);
        photoSequence += 1;
        photoNames.put(url, FileNameUtil.buildFileName(PreferencesHelper.getInstance(context).getString("phone"), String.valueOf(photoSequence)));
    }

    public void addPhotos(ArrayList<String> photos){
        for (String photo : photos){
            addPhoto(photo);
        }
    }

    public HashMap<String, String> getPhotoNames(){
        return photoNames;
    }

    private int photoSequence = 0;

    @Override
    public int getCount() {
        // One more than the number of photos, capped at 3: 0 photos give 1 (add cell only), 2 give
        // 3, and 3 or more give 3 with no add cell.
        return photos.size() + 1 <= 3 ? photos.size() + 1 : 3;
    }

    @Override
    public Object getItem(int position) {
        return "";
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new cell and ignores convertView, so nothing carries over from a
        // reused view.
        convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_photo, null);
        ImageView photoView = (ImageView) convertView.findViewById(R.id.grid_item_photo);
        Button deleteButton = (Button) convertView.findViewById(R.id.grid_item_delete);

        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        String[] names = new String[photos.size()];

        // The cell right after the last photo is the add cell; with three photos getCount ends
        // before this index, so no add cell appears.
        if (position == photos.size()){
            photoView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.add_icon));
            deleteButton.setVisibility(View.GONE);
            if (addClickListener != null){
                photoView.setOnClickListener(addClickListener);
            }
            if (position >= 3){
                photoView.setOnClickListener(new PhotoGridAddClickListener(PhotoGridAdapter.this));
            }
        }else{
            // Photo cells capture their position, which stays correct because removal calls
            // notifyDataSetChanged and every cell is bound again.
            photoView.setOnClickListener(new PhotoGridPreviewClickListener(PhotoGridAdapter.this, position));
            deleteButton.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(photos.get(position), photoView, ImageConfig.photoOptions);
            deleteButton.setOnClickListener(new PhotoGridRemoveClickListener(PhotoGridAdapter.this, position));
        }
        return convertView;
    }
}
