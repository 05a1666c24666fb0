package com.taldetix.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TitleBar titleBar;
    final Context context;

    BackClickListener(TitleBar titlebar, Context context1) {
        this.titleBar = titlebar;
        this.context = context1;
    }

    @Override
    public void onClick(View v) {
        // Only an Activity context is finished. With any other context the click does nothing.
        if((this.context instanceof Activity))
            ((Activity)this.context).finish();
    }
}
