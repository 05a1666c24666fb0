/*
 * Supplies the guide images to a ViewPager, one full-size CENTER_CROP ImageView per resource id.
 * The last page is wrapped in a RelativeLayout with a start button, whose GuideStartClickListener
 * marks the guide as seen and moves on to login. instantiateItem returns the exact view it added
 * to the container. That lets isViewFromObject compare by identity and lets destroyItem remove
 * that object directly.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldetix.R;
import com.taldetix.util.ImageCounters;

public class GuidePagerAdapter extends PagerAdapter {
	/**
	 * Preference key that GuideStartClickListener sets to true when the guide is finished.
	 */
	public static String KEY_IS_FIRST = "isFirst";
	
	private int[] imageResIds;
	Context context;

	public GuidePagerAdapter(Context context, int[] imageResIds) {
		super();
		this.imageResIds = imageResIds;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null array gives zero pages, so instantiateItem is not called and never indexes it.
		return imageResIds == null ? 0 : imageResIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		View view = imageView;
		imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		imageView.setImageResource(imageResIds[position]);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Only the last page gets the wrapper and button; with a single image, the only page is
		// also the last.
		if (position == imageResIds.length - 1) {
			RelativeLayout wrapper = new RelativeLayout(context);
			int windowWidth = ImageCounters.screenWidth;
			// The wrapper is five quarters as tall as it is wide; with screenWidth 1080 the height
			// is 1080 * 5 / 4 = 1350.
			int windowHeight = windowWidth * 5 / 4;
			wrapper.setLayoutParams(new ViewGroup.LayoutParams(windowWidth, windowHeight));
			wrapper.addView(view);

			ImageView startButton = new ImageView(context);
			startButton.setImageResource(R.drawable.btn_start_selector);
			startButton.setOnClickListener(new GuideStartClickListener(this));
			wrapper.addView(startButton);
			container.addView(wrapper);
			// Returning the wrapper rather than the image means destroyItem later removes the view
			// that was actually added.
			view = wrapper;
		} else {
			container.addView(view);
		}
		return view;
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
