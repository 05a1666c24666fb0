package com.taldetix.myset.activity.address;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

/**
 * Hides the progress dialog and shows the Volley error message for a failed save. The activity
 * stays open.
 */
class AddressSubmitErrorListener implements Response.ErrorListener{
    final
    BaseAddressInfoActivity activity;

    AddressSubmitErrorListener(BaseAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.hide();
        ToastUtil.show(activity,error.getMessage());
    }
}
