/*
 * Checks the address form on click: if the contact, address or phone field is empty it toasts that
 * the information is incomplete; otherwise it submits only when the activity reports changes, else
 * toasts that nothing was modified.
 */
package com.taldetix.myset.activity.address;

import android.text.TextUtils;
import android.view.View;

import com.taldetix.util.ToastUtil;

class SaveAddressClickListener implements View.OnClickListener {

    final BaseAddressInfoActivity activity;

    SaveAddressClickListener(BaseAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (TextUtils.isEmpty(activity.contactEdit.getText()) || TextUtils.isEmpty(activity.addressEdit
                .getText()) || TextUtils.isEmpty(activity.phoneEdit.getText())) {
            ToastUtil.show(activity, "信息不完整");
        } else {
            if (activity.isModified()) {
                activity.submit();
            } else {
                ToastUtil.show(activity, "当前信息未修改");
            }
        }
    }
}
