/*
 * First-run guide that pages through three fixed drawables with a circle indicator in the app's
 * blue. The images go to GuidePagerAdapter, and the indicator follows the pager.
 */
package com.taldetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.taldetix.R;
import com.taldetix.adapter.GuidePagerAdapter;

public class GuideActivity extends Activity {
    private ViewPager viewPager;

    private CirclePageIndicator pageIndicator;

    private GuidePagerAdapter adapter;

    /**
     * The array order is the page order; adding a drawable here adds a page.
     */
    private int[] guideImages = new int[]{ R.drawable.guide1,
            R.drawable.guide2, R.drawable.guide3 };

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.guide_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.guide_indicator);

        adapter = new GuidePagerAdapter(GuideActivity.this, guideImages);
        // The adapter must be set before setViewPager, which needs a pager that already has an
        // adapter.
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setStrokeColor(getResources().getColor(R.color.base_blue));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
