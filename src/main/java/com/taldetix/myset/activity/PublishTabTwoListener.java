/*
 * Reloads the list in MinePublishActivity for search type 2 when the second tab is selected.
 */
package com.taldetix.myset.activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;

class PublishTabTwoListener implements ActionBar.TabListener {
    final MinePublishActivity activity;
 
    PublishTabTwoListener(MinePublishActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // This writes the same search_type key as the first tab's listener into the shared extras,
        // so the bundle holds the type of the tab selected last.
        if (activity.hasNoExtras) {
            activity.orderFragment.loadData("2");
        } else {
            activity.extras.putString("search_type", "2");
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
