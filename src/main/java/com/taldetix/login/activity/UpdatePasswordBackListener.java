/*
 * Finishes UpdatePasswordActivity when the action bar's left control is clicked, discarding any
 * typed passwords.
 */
package com.taldetix.login.activity;

import com.taldetix.widget.OnLeftClickListener;

class UpdatePasswordBackListener implements OnLeftClickListener {
    UpdatePasswordBackListener(UpdatePasswordActivity updatePasswordActivity) {
        this.activity = updatePasswordActivity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    final UpdatePasswordActivity activity;
}
