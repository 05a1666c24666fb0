/*
 * Toasts the Volley error message when its request fails on SelectAddressActivity; the list and
 * loading view are left as they were.
 */
package com.taldetix.myset.activity.address;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

class SelectAddressSetDefaultErrorListener implements Response.ErrorListener {

    final
    SelectAddressActivity activity;

    SelectAddressSetDefaultErrorListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(activity,error.getMessage());
    }
}
