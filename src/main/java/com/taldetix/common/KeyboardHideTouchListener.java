/*
 * Dismisses the soft keyboard of NormalDetailActivity, through the activity's shared inputManager,
 * whenever a touch lands on the view this listener is attached to.
 */
package com.taldetix.common;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// 点击屏幕后关闭键盘监听器
class KeyboardHideTouchListener implements View.OnTouchListener {
    final NormalDetailActivity activity;
    KeyboardHideTouchListener(NormalDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides only when a focused view has a window token.
        if(activity.getCurrentFocus()!=null && activity.getCurrentFocus().getWindowToken()!=null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            activity.inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the touch unconsumed, so the touched view still gets its own
        // clicks and scrolling.
        return false;
    }
}
