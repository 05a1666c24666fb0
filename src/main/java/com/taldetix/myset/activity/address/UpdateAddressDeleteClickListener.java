/*
 * On click, passes the activity's own addressId to its delete method; the id is read at click
 * time, not at construction.
 */
package com.taldetix.myset.activity.address;

import android.view.View;

class UpdateAddressDeleteClickListener implements View.OnClickListener{

    final
    UpdateAddressInfoActivity activity;

    UpdateAddressDeleteClickListener(UpdateAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.delete(activity.addressId);
    }

}
