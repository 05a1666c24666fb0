/*
 * Backs the picture grid with a list of image URI strings kept in the order they are added, plus a
 * map from path to checked state. getView binds each recycled row to its path, loads the thumbnail
 * through the shared image loader and attaches an ItemCheckListener. That listener reads this
 * adapter's maxCount, selectedAdapter and selectionListener, so setMaxCount, setSelectedAdapter
 * and setSelectionListener must be called before the user can tap a row.
 */
package com.taldetix.photo.photomultiplepick;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetix.R;
import com.taldetix.adapter.ImageAdapter;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.MemoryBitmapCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择图片的Adapter
 *
 */
public class PickAdapter extends BaseAdapter {

	Context context;
	
	private ArrayList<String> paths = new ArrayList<String>();
	/**
	 * State is keyed by path rather than by row, so a checkmark survives view recycling; duplicate
	 * paths share a single entry.
	 */
	HashMap<String,Boolean> checkedStates = new HashMap<String,Boolean>();
	private ArrayList<String> selectedPaths = new ArrayList<String>();

	private MemoryBitmapCache bitmapCache;
	
	private View.OnClickListener clickListener;
	
	ImageAdapter selectedAdapter;
	
	SelectionListener selectionListener;
	
	/**
	 * Stays 0 until setMaxCount is called, and ItemCheckListener rejects every check while it is
	 * 0.
	 */
	int maxCount = 0;
	
	/**
	 * Tries the memory cache first and falls back to decoding the full image through the content
	 * resolver; an IOException leaves the result null.
	 */
	private Bitmap loadBitmap(String path) {
		Bitmap bitmap = bitmapCache.get(path);
		if(bitmap == null) {
			try {
				bitmap = MediaStore.Images.Media.getBitmap(
						context.getContentResolver(), Uri.parse(path));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	public PickAdapter(Context context) {
		this.context = context;
		bitmapCache = new MemoryBitmapCache();
	}
	
	public String getPath(int position) {
		return paths.get(position);
	}
	
	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setSelectedAdapter(ImageAdapter adapter) {
		this.selectedAdapter = adapter;
	}
	
	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}
	
	public void addPath(String path) {
		paths.add(path);
	}
	
	public void setChecked(String path,boolean isChecked) {
		checkedStates.put(path, isChecked);
	}
	
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	
	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return getPath(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.pick_item, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			// The checkbox only displays state, and it is changed in code from checkedStates
			// rather than by a direct tap.
			holder.checkBox.setEnabled(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset on every bind, since a recycled row may carry whatever visibility it had before.
		holder.checkBox.setVisibility(View.VISIBLE);
		
		String path = getPath(position);
		ImageLoader.getInstance().displayImage(path, holder.thumbnail, ImageConfig.stretchOptions);
		
		// Paths not yet seen default to unchecked, which gives ItemCheckListener an entry it can
		// unbox.
		if(checkedStates.get(path) == null) {
			checkedStates.put(path, false);
		}
		holder.checkBox.setChecked(checkedStates.get(path));
		// A fresh listener is attached on each bind because a recycled row view now stands for a
		// different position and checkbox state.
		convertView.setOnClickListener(new ItemCheckListener(this, position
				, holder.checkBox));
		
		return convertView;
	}
}
