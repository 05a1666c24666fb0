/*
 * Feeds a ViewPager one centre-cropped banner image per TopicIndex, loaded from the general image
 * base URL. instantiateItem builds a NetworkImageView, adds it to the container and returns it as
 * the page key, which isViewFromObject matches by identity and destroyItem removes. A tap goes
 * through BannerClickListener to openTopicDetail, which starts TopicsDetailActivity with the
 * topic's name and id. The topic list stays null until the first addTopics.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.TopicIndex;
import com.taldetix.topic.TopicsDetailActivity;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageCacheImpl;

import java.util.ArrayList;

public class TopicBannerPagerAdapter extends PagerAdapter {
    /**
     * Package-visible so BannerClickListener can read the topic at tap time.
     */
    ArrayList<TopicIndex> topics;

    private final ImageLoader imageLoader;
    private Context context;

    public TopicBannerPagerAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageLoader(DemoApplication.requestQueue, new ImageCacheImpl());
    }

    void openTopicDetail(TopicIndex topic) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the stored context must be able to start
        // activities directly, as an Activity can.
        Intent intent = new Intent();
        intent.setClass(context, TopicsDetailActivity.class);
        intent.putExtra("TopicName", topic.getTopic_name());
        intent.putExtra("TopicId", topic.getTopic_id());
        context.startActivity(intent);
    }

    public void clear() {
        if (topics != null) {
            topics.clear();
        }
    }

    public void addTopics(ArrayList<TopicIndex> items) {
        // Neither clear nor addTopics calls notifyDataSetChanged; a null batch throws.
        if (topics == null) {
            topics = new ArrayList<>();
        }
        topics.addAll(items);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        /**
         * 将新的页卡与viewPager绑定,再将新的页卡返回. 并且这里还要给新的页卡设置
         * OnClickListener事件
         */
        NetworkImageView imageView = new NetworkImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default banner covers both loading and failure.
        imageView.setDefaultImageResId(R.drawable.banner_default);
        imageView.setErrorImageResId(R.drawable.banner_default);
        imageView.setImageUrl(ApiUrls.IMAGE_BASE_URL + topics.get(position).getTopic_banner(), imageLoader);

        container.addView(imageView);
        // The listener keeps only the position, so after clear and a refill it opens whatever
        // topic then sits there.
        imageView.setOnClickListener(new BannerClickListener(this, position));
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
