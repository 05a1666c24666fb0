/*
 * Closes the AboutUs screen when the left button of its action bar is tapped, by finishing the
 * activity held here.
 */
package com.taldetix.myset.activity;

import com.taldetix.widget.OnLeftClickListener;

class AboutUsFinishListener implements OnLeftClickListener {
    final AboutUs activity;
 
    AboutUsFinishListener(AboutUs activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
