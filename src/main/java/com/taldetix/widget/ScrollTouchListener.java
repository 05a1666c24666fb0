/*
 * Touch listener that XScrollView sets on itself; it hides the soft keyboard and, when a finger
 * lifts at the bottom, schedules the reached-bottom message on the view's scrollHandler.
 */
package com.taldetix.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

class ScrollTouchListener implements View.OnTouchListener {
    final XScrollView scrollView;

    ScrollTouchListener(XScrollView xScrollView) {
        this.scrollView = xScrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch hides the soft keyboard.
        if (this.scrollView.atys != null && this.scrollView.imm != null)
            if (this.scrollView.atys.getCurrentFocus() != null
                    && this.scrollView.atys.getCurrentFocus().getWindowToken() != null)
                this.scrollView.imm.hideSoftInputFromWindow(this.scrollView.atys.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Only finger-up is checked, and only while no load is running.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float scrollY = scrollView.getScrollY();

            if (!scrollView.isLoading) {
                if (((ViewGroup) v).getChildAt(0) != null) {
                    // bottom is the child's height minus the view's: a 2000 px child in an 800 px
                    // view gives 1200. A child shorter than the view makes bottom negative, so any
                    // lift then counts as reaching the bottom.
                    float bottom = ((ViewGroup) v).getChildAt(0).getHeight() - scrollView.getHeight();
                    if (scrollY >= bottom) {
                        Log.d(scrollView.tag, "滑到底部");
                        // The message is delivered 200 ms later.
                        scrollView.scrollHandler.sendMessageDelayed(
                                scrollView.scrollHandler.obtainMessage(XScrollView.MSG_REACHED_BOTTOM), 200);
                    }
                }
            }
        }
        // Returning false lets ScrollView handle the touch as well, so scrolling still works.
        return false;
    }
}
