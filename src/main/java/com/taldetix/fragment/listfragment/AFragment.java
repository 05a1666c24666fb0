/*
 * A list screen that shows a topic header and uses search type "1". It takes its school id from
 * preferences. It inflates its own layout with an ad image that starts hidden and loads from a
 * fixed URL; tapping the image opens the ad screen. It finishes by calling the base class's
 * onCreateView.
 */
package com.taldetix.fragment.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.taldetix.R;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.fragment.common.BaseFragment;
import com.taldetix.topic.TopicHeaderView;

public class AFragment extends BaseFragment {

	private ImageView adImage;
	private DisplayImageOptions displayOptions;
	private TopicHeaderView topic;

	@Override
	public boolean hasTopicHeader() {
		return true;
	}

	@Override
	public String getSchoolId() {
		// The "change_schoolid" preference falls back to 0 when unset, and the int is returned as
		// a decimal string, for example 0 becomes "0".
		int id = PreferencesHelper.getInstance(getActivity()).getInt(
				"change_schoolid", 0);
		return id + "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base-class fields searchType and rootView are set before the super call at the end
		// of this method.
		searchType = "1";
		rootView = inflater.inflate(R.layout.fragment_a, null);
		// Images are cached in memory and on disk, and the view is reset before each load. Each
		// image is stretched to fill the view exactly, fades in over 1000 ms and is rotated
		// according to its EXIF data.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new FadeInBitmapDisplayer(1000))
				.considerExifParams(true)
				.build();
		adImage = (ImageView) rootView.findViewById(R.id.activity_img);
		adImage.setOnClickListener(new AdClickListener(this));
		adImage.setVisibility(View.GONE);
		ImageLoader.getInstance()
				.displayImage(ApiUrls.AD_IMAGE_URL,
						adImage, displayOptions);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
