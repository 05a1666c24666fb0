/*
 * Replaces an activity's action bar title with a centred custom label. setActionBarTitle turns on
 * the up arrow, hides the built-in title, enables custom views and installs an 18sp TextView
 * holding the given text.
 */
package com.taldetix.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ActionBarHelper {
    public static void setActionBarTitle(Activity activity, String title) {
        ActionBar ab = activity.getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        // Each call builds a new label, and setCustomView replaces any custom view set before.
        TextView action_title = new TextView(activity);
        action_title.setTextSize(18);
        action_title.setText(title);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        ab.setCustomView(action_title, params);
    }
}
