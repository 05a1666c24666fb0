/*
 * Guards the save button of ModifyInfoActivity: empty input gets a toast, and any other input goes
 * to submitModify.
 */
package com.taldetix.myset.activity;

import android.widget.Toast;

import com.taldetix.widget.OnRightClickListener;

class ModifyInfoSaveListener implements OnRightClickListener {
    final ModifyInfoActivity activity;
 
    ModifyInfoSaveListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        // Only the exact empty string is refused. Text made only of spaces passes through to
        // submitModify.
        if (activity.input.getText().toString().equals("")) {
            Toast.makeText(activity, "修改内容不为空", Toast.LENGTH_SHORT).show();
        } else {
            activity.submitModify();
        }
    }
}
