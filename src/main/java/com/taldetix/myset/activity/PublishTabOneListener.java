/*
 * Reloads the list in MinePublishActivity for search type 1 when the first tab is selected.
 */
package com.taldetix.myset.activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;

class PublishTabOneListener implements ActionBar.TabListener {
    final MinePublishActivity activity;
 
    PublishTabOneListener(MinePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // With no extras, the order fragment loads type "1" directly. Otherwise the activity's
        // shared extras bundle gets search_type "1" and is handed to the post fragment.
        if (activity.hasNoExtras) {
            activity.orderFragment.loadData("1");
        } else {
            activity.extras.putString("search_type", "1");
            activity.postFragment.loadArguments(activity.extras);
        }
    }
    
    /**
     * Reselecting or leaving the tab does not reload anything.
     */
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
