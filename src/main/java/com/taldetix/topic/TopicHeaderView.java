/*
 * Builds the topic header: a banner pager with a circle indicator above a grid of recommended
 * topics, all inflated from one layout. The constructor binds views, attaches adapters, creates
 * the two listeners and picks a data loader by the hosting context. refresh passes the listeners
 * to that loader, and a successful reply returns through TopicHeaderResponseListener to showData.
 * Grid taps open either the full topic list or one topic's detail screen.
 */
package com.taldetix.topic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.viewpagerindicator.CirclePageIndicator;
import com.taldetix.R;
import com.taldetix.adapter.TopicBannerPagerAdapter;
import com.taldetix.adapter.TopicPreviewAdapter;
import com.taldetix.activity.YouGanActivity;
import com.taldetix.util.ImageCounters;
import com.taldetix.util.ToastUtil;
import com.taldetix.bean.TopicIndex;
import com.taldetix.bean.TopicItem;
import com.taldetix.bean.TopicResult;
import com.taldetix.model.topic.header.TopicModel;
import com.taldetix.topic.loader.DefaultTopicDataLoader;
import com.taldetix.topic.loader.TopicDataLoader;
import com.taldetix.topic.loader.YouGanTopicDataLoader;
import com.taldetix.widget.MyGridView;

import java.util.ArrayList;

public class TopicHeaderView extends FrameLayout implements AdapterView.OnItemClickListener {

	protected Response.Listener<String> responseListener;
    protected Response.ErrorListener errorListener;
	
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private MyGridView gridView;
	
	private TopicBannerPagerAdapter bannerAdapter;
	private TopicPreviewAdapter recommendAdapter;
	
	private View rootView;

	private TopicDataLoader dataLoader;
	
	/**
	 * 上下文
	 */
	Context context;
	
	/**
	 * Order matters: bindViews must run before initAdapters, which sets adapters on the found
	 * views, and initCallbacks must run before any refresh so the loader gets non-null listeners.
	 */
	public TopicHeaderView(Context context) {
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.header_topic_in_youganshuo, null);
		bindViews(rootView);
		initAdapters();
		initCallbacks();
		chooseDataLoader();
		addView(rootView);
	}
	
	private void bindViews(View rootView) {
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		gridView = (MyGridView) rootView.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
	}
	
	/**
	 * Replaces rather than appends: both adapters are cleared before the banner and recommend
	 * lists are added, then visibility is recomputed from the new banner count.
	 */
	void showData(TopicModel model) {
		bannerAdapter.clear();
		recommendAdapter.clear();
		TopicResult result = model.getResults();
		ArrayList<TopicIndex> banners = result.getBanner();
		ArrayList<TopicItem> recommends = result.getRecommend();
		bannerAdapter.addTopics(banners);
		recommendAdapter.addTopics(recommends);
		bannerAdapter.notifyDataSetChanged();
		recommendAdapter.notifyDataSetChanged();
		updateVisibility();
	}
	
	private void initAdapters() {
		bannerAdapter = new TopicBannerPagerAdapter(context);
		recommendAdapter = new TopicPreviewAdapter(context);
		viewPager.setAdapter(bannerAdapter);
		gridView.setAdapter(recommendAdapter);
		indicator.setViewPager(viewPager);
	}
	
	private void initCallbacks() {
		responseListener = new TopicHeaderResponseListener(this);
        errorListener = new TopicHeaderErrorListener(this);
	}

	/**
	 * The loader depends on the concrete context: only a YouGanActivity host gets
	 * YouGanTopicDataLoader.
	 */
	private void chooseDataLoader() {
		if (context instanceof YouGanActivity) {
			dataLoader = new YouGanTopicDataLoader();
		} else {
			dataLoader = new DefaultTopicDataLoader();
		}
	}


	/**
	 * Visibility hinges on banners only: with no banners the pager wraps its content and both
	 * indicator and grid are hidden, even if recommendations arrived.
	 */
	private void updateVisibility() {
		if (bannerAdapter.getCount() == 0) {
			viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			indicator.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
		} else {
			// The height is a third of ImageCounters.screenWidth, using integer division, so 1000
			// gives 333.
			viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ImageCounters.screenWidth / 3 ));
			indicator.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only starts a load; the adapters change later, when the loader's reply reaches
	 * responseListener or errorListener.
	 */
	public void refresh() {
		dataLoader.load(context, responseListener, errorListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: with 8 cells, position 7 opens TopicListActivity and positions 0 to 6 open a
		// topic.
		int count = recommendAdapter.getCount();
		// the last grid cell opens the full topic list
		if (position == count - 1) {
			Intent intent = new Intent();
			intent.setClass(context, TopicListActivity.class);
			context.startActivity(intent);
		} else {
			// TextUtils.isEmpty treats both a null and an empty name as unopened, so such cells
			// only show a toast.
			if (TextUtils.isEmpty(recommendAdapter.getTopicItem(position).getTopic_name())) {
				ToastUtil.show(context, "当前话题未开放");
			} else {
        Intent intent = new Intent();
        intent.setClass(context, TopicsDetailActivity.class);
        // These extra keys must match the ones TopicsDetailActivity.parseTopicItem reads.
        intent.putExtra("TopicName", recommendAdapter.getTopicItem(position).getTopic_name());
        intent.putExtra("TopicId", recommendAdapter.getTopicItem(position).getTopic_id());
        context.startActivity(intent);
      }
		}
	}
	
}
