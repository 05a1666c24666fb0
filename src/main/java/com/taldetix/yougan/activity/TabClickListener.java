/*
 * Tab-tap handler that moves BiYeZengYanActivity's pager to the fixed index given at construction;
 * the cursor then moves through the pager's page-change listener.
 */
package com.taldetix.yougan.activity;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    private int tabIndex = 0;
    final BiYeZengYanActivity activity;

    public TabClickListener(BiYeZengYanActivity activity, int position) {
        this.activity = activity;
        tabIndex = position;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(tabIndex);
    }
}
