/*
 * Forwards clicks to the owning SimpleActionBar's leftClickListener, read at click time, so a
 * listener set later still applies; with none set the click does nothing.
 */
package com.taldetix.widget;

import android.view.View;

class ActionBarLeftClickListener implements View.OnClickListener  {
    final SimpleActionBar actionBar;

    ActionBarLeftClickListener(SimpleActionBar simpleActionBar) {
        actionBar = simpleActionBar;
    }

    @Override
    public void onClick(View v) {
        if (actionBar.leftClickListener != null)
            actionBar.leftClickListener.onLeftClick();
    }
}
