/*
 * Closes SelectAcademayActivity when its back control is clicked, returning to the screen that
 * started it.
 */
package com.taldetix.login.activity;

import android.view.View;

class SelectAcademyBackListener implements android.view.View.OnClickListener {
    SelectAcademyBackListener(SelectAcademayActivity selectAcademyActivity) {
        activity = selectAcademyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final SelectAcademayActivity activity;
}
