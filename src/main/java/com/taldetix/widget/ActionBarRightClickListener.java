/*
 * Forwards clicks to the owning SimpleActionBar's rightClickListener, read at click time, so a
 * listener set later still applies; with none set the click does nothing.
 */
package com.taldetix.widget;

import android.view.View;

class ActionBarRightClickListener implements View.OnClickListener {
    final SimpleActionBar actionBar;

    ActionBarRightClickListener(SimpleActionBar simpleActionBar) {
        actionBar = simpleActionBar;
    }

    @Override
    public void onClick(View v) {
        if (actionBar.rightClickListener != null)
            actionBar.rightClickListener.onRightClick();
    }
}
