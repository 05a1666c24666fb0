/*
 * Handles a failed load on ManagerAddressActivity: toasts the Volley error message and switches
 * the loading view to its failed state, leaving the adapter's data untouched.
 */
package com.taldetix.myset.activity.address;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.LoadingView;

class ManagerAddressLoadErrorListener implements Response.ErrorListener {

    final
    ManagerAddressActivity activity;

    ManagerAddressLoadErrorListener(ManagerAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(activity, error.getMessage());
        activity.loadingView.setLoadingState(LoadingView.STATE_FAILED);
    }
}
