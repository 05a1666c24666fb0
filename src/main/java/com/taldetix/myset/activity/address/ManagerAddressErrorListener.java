/*
 * Reports a failed Volley request on ManagerAddressActivity by toasting the error message; no
 * loading view or dialog state is touched.
 */
package com.taldetix.myset.activity.address;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

class ManagerAddressErrorListener implements Response.ErrorListener {

    final
    ManagerAddressActivity activity;

    ManagerAddressErrorListener(ManagerAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(activity, error.getMessage());
    }

}
