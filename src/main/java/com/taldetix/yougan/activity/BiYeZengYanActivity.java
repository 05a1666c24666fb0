/*
 * Shows a four-tab pager screen: four title tabs above a ViewPager of four fragments, with a
 * cursor image under the tabs that slides to the selected tab. onCreate runs initCursor, initTabs,
 * then initViewPager, and that order matters because TabPageChangeListener, created in
 * initViewPager, reads cursorOffset and cursorWidth in its constructor. Tab taps go through
 * TabClickListener to the pager. Page changes go through TabPageChangeListener, which animates
 * cursorView and records the tab in currentTab and the static currentIndex. TabPagerAdapter serves
 * pages straight from the fragments list.
 */
package com.taldetix.yougan.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;

import java.util.ArrayList;

public class BiYeZengYanActivity extends FragmentActivity implements View.OnClickListener {
    private static final int selectedColor = Color.parseColor("#36BDED");
    private static final int unselectedColor = Color.parseColor("#999999");
    private ImageView backButton;
    /**
     * Left margin that centres the cursor under the first tab; TabPageChangeListener builds its
     * per-tab step from it.
     */
    int cursorOffset = 0;
    int cursorWidth;
    /**
     * Static, so it is shared by every instance and outlives the activity; it is written on each
     * page selection.
     */
    public static int currentIndex = 0;
    ArrayList<Fragment> fragments;
    private ImageView shareButton;
    ViewPager viewPager = null;
    private ImageView searchButton;
    private TextView titleView;
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;
    private TextView tabFour;
    ImageView cursorView;
    /**
     * Tab the cursor currently sits under; TabPageChangeListener reads it as the animation start
     * and then overwrites it.
     */
    int currentTab = 0;

    private void initCursor() {
        cursorView = (ImageView) findViewById(R.id.cursor);
        // The width comes from the decoded drawable's pixel size, not from the laid-out view.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.cursor_biye_zengyan).getWidth();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Worked example: a 1080-pixel-wide screen gives 270-pixel tabs. With a 90-pixel cursor
        // the offset is (270 - 90) / 2 = 90, which centres it under the first tab. Integer
        // division truncates both steps.
        int tabWidth = displayMetrics.widthPixels / 4;
        cursorOffset = ((tabWidth - cursorWidth) / 2);
        Matrix matrix = new Matrix();
        // The starting offset is applied as an image matrix translation, and later page changes
        // animate the view from this point by whole tab steps.
        matrix.postTranslate(cursorOffset, 0.0F);
        cursorView.setImageMatrix(matrix);
    }

    private void initTabs() {
        tabOne = (TextView) findViewById(R.id.title_one);
        tabTwo = (TextView) findViewById(R.id.title_two);
        tabThree = (TextView) findViewById(R.id.title_three);
        tabFour = (TextView) findViewById(R.id.title_four);
        tabOne.setOnClickListener(new TabClickListener(this, 0));
        tabTwo.setOnClickListener(new TabClickListener(this, 1));
        tabThree.setOnClickListener(new TabClickListener(this, 2));
        tabFour.setOnClickListener(new TabClickListener(this, 3));
    }

    private void initViewPager() {
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        searchButton = (ImageView) findViewById(R.id.result_button);
        searchButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fragments = new ArrayList<>();
        // One page for each of the four title tabs.
        for (int i = 0; i < 4; i++) {
            fragments.add(new Fragment());
        }
        // The adapter reads the fragments list directly, so the list must be filled before this
        // call.
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    private void resetTabColors() {
        tabOne.setTextColor(unselectedColor);
        tabTwo.setTextColor(unselectedColor);
        tabThree.setTextColor(unselectedColor);
        tabFour.setTextColor(unselectedColor);
    }


    @Override
    public void onClick(View view) {
        // Only the back button reaches finish(); share and search clicks fall into default and
        // return without doing anything.
        switch (view.getId()) {
            default:
                return;
            case R.id.back_button:
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_byzy);
        initCursor();
        initTabs();
        initViewPager();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
