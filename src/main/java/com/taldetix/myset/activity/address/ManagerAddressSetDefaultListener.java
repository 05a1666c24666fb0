/*
 * Parses the response as a BaseModel; code 1 makes the activity reload its addresses and toasts a
 * success message, and any other code toasts the server's reasons instead.
 */
package com.taldetix.myset.activity.address;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.model.base.BaseModel;
import com.taldetix.util.ToastUtil;

class ManagerAddressSetDefaultListener implements Response.Listener<String> {
    final ManagerAddressActivity activity;

    ManagerAddressSetDefaultListener(ManagerAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.i("AddressListActivity", response);
        BaseModel bean = new Gson().fromJson(response, BaseModel.class);
        // Code 1 is the success value, as in the other response listeners here.
        if (bean.getCode() == 1) {
            activity.loadAddresses();
            ToastUtil.show(activity, "设置成功");
        } else {
            ToastUtil.show(activity, bean.getReasons());
        }

    }
}
