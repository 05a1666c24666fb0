/*
 * Parses the body the same way as the load listener: logs it, replaces the adapter's data with the
 * parsed results and redraws the list, but leaves the loading view's state unchanged.
 */
package com.taldetix.myset.activity.address;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.bean.AddressInfo;
import com.taldetix.model.mine.AddressInfoModel;

import java.util.ArrayList;

class ManagerAddressRefreshListener implements Response.Listener<String> {

    final
    ManagerAddressActivity activity;

    ManagerAddressRefreshListener(ManagerAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Uses the same log tag as the other address listeners.
        Log.i("AddressListActivity", response);

        AddressInfoModel bean = new Gson().fromJson(response, AddressInfoModel.class);

        ArrayList<AddressInfo> result = bean.getResults();

        activity.adapter.setData(result);
        activity.adapter.notifyDataSetChanged();
    }
}
