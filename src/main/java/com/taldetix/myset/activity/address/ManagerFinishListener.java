/*
 * Closes ManagerAddressActivity by calling finish() when the widget's left-click callback fires;
 * it sets no result itself.
 */
package com.taldetix.myset.activity.address;

import com.taldetix.widget.OnLeftClickListener;

class ManagerFinishListener implements OnLeftClickListener {

    final
    ManagerAddressActivity activity;

    ManagerFinishListener(ManagerAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
