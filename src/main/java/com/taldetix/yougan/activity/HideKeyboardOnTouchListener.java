package com.taldetix.yougan.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final YouGanDetailActivity activity;

    HideKeyboardOnTouchListener(YouGanDetailActivity youGanDetailActivity) {
        this.activity = youGanDetailActivity;
    }

    /**
     * Hides the keyboard on any touch on the comment list; returning false lets the list still
     * handle the touch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View focused = this.activity.getCurrentFocus();
        if (focused != null && focused.getWindowToken() != null)
            this.activity.inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }
}
