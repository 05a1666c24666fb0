/*
 * Shows image URLs as swipeable pages of a ViewPager with a CirclePageIndicator. newInstance
 * stores the URLs in the arguments bundle under ARG_URLS. onCreateView inflates the layout, finds
 * the pager and indicator, and then passes the stored URLs to setUrls.
 */
package com.taldetix.fragment.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;
import com.taldetix.R;
import com.taldetix.adapter.ImagePagerAdapter;

import java.util.ArrayList;

public class PhotoDetailFragment extends Fragment {

	public static final String ARG_URLS = "urls";

	private String[] urls;

	private ImagePagerAdapter imageAdapter;
	private ViewPager viewPager;
	private CirclePageIndicator indicator;

	public static Fragment newInstance(String[] urls) {
		PhotoDetailFragment fragment = new PhotoDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArray(ARG_URLS, urls);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Works only after onCreateView has set viewPager and indicator. Each call builds a new
	 * adapter and binds the indicator to the pager again.
	 */
	public void setUrls(String[] urls) {
		// ImagePagerAdapter takes an ArrayList, so the array is copied into one in its original
		// order.
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < urls.length; i++) {
			list.add(urls[i]);
		}
		imageAdapter = new ImagePagerAdapter(getActivity(), list);
		viewPager.setAdapter(imageAdapter);
		indicator.setViewPager(viewPager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pop_photodetail, null);
		viewPager = (ViewPager) view.findViewById(R.id.vp_photo_pop);
		indicator = (CirclePageIndicator) view.findViewById(R.id.cpi_pop);
		// URLs given to newInstance are shown at once.
		if (getArguments() != null) {
			setUrls(getArguments().getStringArray(ARG_URLS));
		}
		return view;
	}
}
