/*
 * Closes the year-selection screen on click by calling finish on the activity given at
 * construction.
 */
package com.taldetix.login.activity;

import android.view.View;

class SelectYearBackListener implements android.view.View.OnClickListener {
    SelectYearBackListener(SelectYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    /**
     * Held from construction so each click finishes that same activity.
     */
    final SelectYearActivity activity;
}
