/*
 * Handles a successful load on ManagerAddressActivity: logs the raw body, parses it with Gson into
 * an AddressInfoModel, hands its results list to the adapter, redraws the list and marks the
 * loading view as loaded.
 */
package com.taldetix.myset.activity.address;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.bean.AddressInfo;
import com.taldetix.model.mine.AddressInfoModel;
import com.taldetix.widget.LoadingView;

import java.util.ArrayList;

class ManagerAddressLoadListener implements Response.Listener<String> {

    final
    ManagerAddressActivity activity;

    ManagerAddressLoadListener(ManagerAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.i("AddressListActivity", response);

        AddressInfoModel bean = new Gson().fromJson(response, AddressInfoModel.class);

        ArrayList<AddressInfo> result = bean.getResults();

        activity.adapter.setData(result);
        // Makes the list view redraw from the adapter's new data.
        activity.adapter.notifyDataSetChanged();
        activity.loadingView.setLoadingState(LoadingView.STATE_LOADED);
    }

}
