/*
 * Supplies ViewPager pages that each hold a new PhotoView filling the pager. Each one loads
 * through Universal Image Loader from the URL exactly as given, with no base URL or size suffix.
 * The options match ImagePagerAdapter: disk cache only, exact stretch and image_default
 * placeholders. These pages carry no click handler.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.taldetix.R;

import java.util.ArrayList;

public class ImagePagerAdapter2 extends PagerAdapter {
    private Context context;
    private ArrayList<String> imageUrls;
    private DisplayImageOptions imageOptions;

    public ImagePagerAdapter2(Context context, ArrayList<String> urls) {
        this.context = context;
        this.imageUrls = urls;
        if (imageOptions == null) {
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

    // 用自定义的photoView添加到viewpager的方法
    public View createPhotoView(ViewGroup container, final int position) {
        // The view is added to the container before it is returned, as PagerAdapter's
        // instantiateItem requires.
        PhotoView photoView = new PhotoView(context);
        // position must be in 0..getCount()-1, and the list item is used as the full URL.
        ImageLoader.getInstance().displayImage(imageUrls.get(position),
                photoView, imageOptions);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the PhotoViews themselves, so the object is removed directly and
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
        // 使用自定义photoview的方法
        return createPhotoView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
