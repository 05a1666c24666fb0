/*
 * Toasts the Volley error message when a request of UpdateAddressInfoActivity fails; the activity
 * stays open and nothing else changes.
 */
package com.taldetix.myset.activity.address;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

class UpdateAddressErrorListener implements Response.ErrorListener {

    final
    UpdateAddressInfoActivity activity;

    UpdateAddressErrorListener(UpdateAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(activity, error.getMessage());
    }

}
