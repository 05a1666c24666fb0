/*
 * Slides BiYeZengYanActivity's cursor under the newly selected tab on each page change, whether it
 * comes from a swipe or a tab tap. The constructor computes step offsets from the activity's
 * cursor values, so initCursor must have run before this listener is created. onPageSelected picks
 * a TranslateAnimation from the previous tab's offset to the new one, then records the new tab in
 * currentTab and the static currentIndex.
 */
package com.taldetix.yougan.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private static final String TAG = "MyOnPageChangeListener";
    int offsetOne;
    int offsetThree;
    int offsetTwo;
    final BiYeZengYanActivity activity;

    public TabPageChangeListener(BiYeZengYanActivity activity) {
        this.activity = activity;
        // One step is a tab width: the margin on both sides plus the cursor. With a 90-pixel
        // offset and a 90-pixel cursor, offsetOne is 270, offsetTwo is 540 and offsetThree is 810.
        offsetOne = (activity.cursorOffset * 2 + activity.cursorWidth);
        offsetTwo = (offsetOne * 2);
        offsetThree = (offsetOne * 3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        Animation animation = null;
        BiYeZengYanActivity.currentIndex = index;
        // currentTab still holds the tab being left, because it is overwritten only after this
        // switch. Example: going from tab 1 to tab 3 animates from offsetOne to offsetThree.
        switch (index) {
            case 0:
                if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(offsetOne, 0.0F, 0.0F, 0.0F);
                } else if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(offsetTwo, 0.0F, 0.0F, 0.0F);
                } else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(offsetThree, 0.0F, 0.0F, 0.0F);
                }
                break;
            case 1:
                if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(0.0F, offsetOne, 0.0F, 0.0F);
                } else if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(offsetTwo, offsetOne, 0.0F, 0.0F);
                } else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(offsetThree, offsetOne, 0.0F, 0.0F);
                }
                break;
            case 2:
                if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(0.0F, offsetTwo, 0.0F, 0.0F);
                } else if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(offsetOne, offsetTwo, 0.0F, 0.0F);
                } else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(offsetThree, offsetTwo, 0.0F, 0.0F);
                }
                break;
            case 3:
                if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(0.0F, offsetThree, 0.0F, 0.0F);
                } else if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(offsetOne, offsetThree, 0.0F, 0.0F);
                } else if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(offsetTwo, offsetThree, 0.0F, 0.0F);
                }
                break;
        }

        // Set after the animation is chosen; updating it earlier would make the start and end
        // positions the same.
        activity.currentTab = index;
        // Fill-after keeps the cursor at its end position once the 300 ms animation stops, and
        // that is where the next animation starts from.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        activity.cursorView.startAnimation(animation);
    }
}
