/*
 * Builds the yougan tab on the shared activity_main_tabs layout. bindViews wires the header and
 * the radio group, then setupPager fills a ViewPager with three list fragments and attaches an
 * UnderlinePageIndicator. Buttons and pages stay in step both ways through TAB_IDS: a checked
 * button moves the pager to its index, and a selected page checks the matching button. Search
 * passes the main screen's channel id to SearchActivity, and publish opens
 * YouganZengyanFabuActivity only once the profile is marked complete. MobclickAgent is told of
 * each pause and resume.
 */
package com.taldetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.taldetix.R;
import com.taldetix.fragment.listfragment.AFragment;
import com.taldetix.fragment.listfragment.BFragment;
import com.taldetix.fragment.listfragment.CFragment;
import com.taldetix.myset.activity.UserInfoActivity;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.yougan.activity.YouganZengyanFabuActivity;

import java.util.ArrayList;

/**
 * The yougan tab (channel 2): the three post lists of the business tab over a pager, the first
 * with the topic header. The header offers search and publishing a yougan post.
 */
public class YouGanActivity extends FragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * The radio buttons of pages 0, 1 and 2.
     */
    private static final int[] TAB_IDS = { R.id.tab_radio1, R.id.tab_radio2, R.id.tab_radio3 };
    RadioGroup tabGroup;
    ViewPager viewPager = null;
    private UnderlinePageIndicator pageIndicator;
    private ArrayList<Fragment> fragments;

    /**
     * tabGroup is bound here, before setupPager registers this activity for page changes, because
     * onPageSelected dereferences it.
     */
    private void bindViews() {
        // The school is picked on the business tab; this header has no picker.
        findViewById(R.id.selectSchoolLayout).setVisibility(View.INVISIBLE);
        findViewById(R.id.imageview_search).setOnClickListener(this);
        findViewById(R.id.publishLayout).setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
        tabGroup.setOnCheckedChangeListener(this);
    }

    private void setupPager() {
        pageIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();
        fragments.add(new AFragment());
        fragments.add(new BFragment());
        fragments.add(new CFragment());
        // The fragment order must match TAB_IDS: index i is both page i and radio button
        // TAB_IDS[i].
        viewPager.setAdapter(new YouGanPagerAdapter(fragments, getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setFades(false);
        pageIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.imageview_search:
                intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                // Concatenating with an empty string passes channelId as a String extra, whatever
                // its declared type.
                intent.putExtra("channel_id", "" + MainActivity.channelId);
                startActivity(intent);
                break;
            // Publishing needs a completed profile, as on the business tab.
            case R.id.publishLayout:
                // info_status defaults to 0 when absent, so a user with no stored status is sent
                // to complete the profile instead of publishing.
                if (0 == PreferencesHelper.getInstance(this).getInt("info_status", 0)) {
                    ToastUtil.show(this, "请完善个人信息！");
                    intent = new Intent();
                    intent.setClass(this, UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.setClass(this, YouganZengyanFabuActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This is a linear scan over the three ids. A checkedId not in TAB_IDS, such as -1 when
        // the group is cleared, matches nothing and leaves the page unchanged.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position runs from 0 to 2, the fragment count, so it indexes TAB_IDS directly. Checking
        // the button triggers onCheckedChanged, which sets the same page again without effect.
        tabGroup.check(TAB_IDS[position]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same header, sub-tabs and pager as the business tab.
        setContentView(R.layout.activity_main_tabs);
        bindViews();
        setupPager();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
