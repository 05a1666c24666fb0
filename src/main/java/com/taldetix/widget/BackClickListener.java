/*
 * Closes the current screen on click by finishing the stored context when it is an Activity; with
 * any other kind of context the click does nothing.
 */
package com.taldetix.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TitleBar titleBar;
    final Context context;

    BackClickListener(TitleBar titleBar, Context context) {
        this.titleBar = titleBar;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if(this.context instanceof Activity)
            ((Activity)this.context).finish();
    }
}
