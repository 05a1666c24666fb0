/*
 * Span for clickable text that forwards each tap, with the tapped widget, to a supplied
 * View.OnClickListener. The RegistActivity reference is stored but not used by onClick.
 */
package com.taldetix.login.activity;

import android.text.style.ClickableSpan;
import android.view.View;

public class IntentClickableSpan extends ClickableSpan {

    final RegistActivity activity;
    private final View.OnClickListener listener;

    public IntentClickableSpan(RegistActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
