/*
 * Builds in code a horizontally centred row of a small spinner and a loading text. Both
 * constructors run the same setup, so the footer looks the same whether made in code or from XML.
 */
package com.taldetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer shown while the next part of a list is being loaded.
 */
public class FooterStateView extends LinearLayout {

    public FooterStateView(Context context) {
        super(context);
        initView(context);
    }

    public FooterStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Padding values here are raw pixels, not dp.
        setPadding(0, 16, 0, 16);
        // Passing progressBarStyleSmall as the default style attribute gives the small spinner.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setPadding(16, 0, 0, 0);
        addView(textView);
    }
}
