/*
 * Toasts the Volley error message when its request fails on ManagerAddressActivity; the list and
 * loading view are left as they were.
 */
package com.taldetix.myset.activity.address;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

class ManagerAddressSetDefaultErrorListener implements Response.ErrorListener {

    final
    ManagerAddressActivity activity;

    ManagerAddressSetDefaultErrorListener(ManagerAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(activity, error.getMessage());
    }
}
