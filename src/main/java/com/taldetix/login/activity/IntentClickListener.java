/*
 * Click listener that starts one fixed Intent from RegistActivity on every tap; the caller builds
 * the intent and the same instance is reused for each click.
 */
package com.taldetix.login.activity;

import android.content.Intent;
import android.view.View;

class IntentClickListener implements View.OnClickListener {

    final RegistActivity activity;
    final Intent intent;


    IntentClickListener(RegistActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(intent);
    }
}
