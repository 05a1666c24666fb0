/*
 * Closes SelectAddressActivity by calling finish() when the widget's left-click callback fires; it
 * sets no result itself.
 */
package com.taldetix.myset.activity.address;

import com.taldetix.widget.OnLeftClickListener;

class SelectAddressFinishListener implements OnLeftClickListener{

    final
    SelectAddressActivity activity;

    SelectAddressFinishListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
