/*
 * Supplies ViewPager pages that each hold a new ImageView. The view fills the width, is
 * ImageCounters.fourFifthsWidth pixels high, and loads through Universal Image Loader from the
 * image base URL plus a size suffix. A click on any page opens ImagePreviewDialog at that page
 * with the whole list, using paths without the suffix. Pages are created and removed as the pager
 * asks, and no view is reused.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.taldetix.R;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageCounters;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Package-private so ImagePagerClickListener can build its dialog from it.
     */
    Context context;
    private ArrayList<String> imageUrls;
    private DisplayImageOptions imageOptions;

    public ImagePagerAdapter(Context context, ArrayList<String> urls) {
        this.imageUrls = urls;
        this.context = context;
        if (imageOptions == null) {
            // Not kept in memory but kept on disk, stretched exactly to the view, with
            // image_default for loading, empty and failed loads.
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.image_default)
                    .showImageForEmptyUri(R.drawable.image_default)
                    .showImageOnFail(R.drawable.image_default)
                    .cacheInMemory(false)
                    .resetViewBeforeLoading(false)
                    // EXACTLY_STRETCHED表示图片拉伸到imageView尺寸
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .considerExifParams(false).build();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the ImageView itself, so it can be removed directly, and
        // isViewFromObject compares by identity.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null URL list gives zero pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        // Fills the width. The height is ImageCounters.fourFifthsWidth pixels.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ImageCounters.fourFifthsWidth));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView);
        // The suffix repeats screenWidth for both sizes. For example, 720 gives
        // "@720w_720h_80Q.jpg".
        ImageLoader.getInstance().displayImage(
                ApiUrls.IMAGE_BASE_URL + imageUrls.get(position) + "@"
                        + ImageCounters.screenWidth + "w_"
                        + ImageCounters.screenWidth + "h_80Q.jpg",
                imageView, imageOptions);
        // 增加图片点击
        final ArrayList<String> clickUrls = new ArrayList<String>();
        // Each page builds its own copy of the full list. For example, three paths give each page
        // a list of three prefixed URLs.
        for (int i = 0; i < imageUrls.size(); i++) {
            clickUrls.add(ApiUrls.IMAGE_BASE_URL + imageUrls.get(i));
        }
        imageView.setOnClickListener(new ImagePagerClickListener(this,
                position, clickUrls));

        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
