/*
 * Passes a row checkbox's checked change, together with the address bound to that row, on to the
 * AddressListAdapter's listener.
 */
package com.taldetix.adapter;

import android.widget.CompoundButton;

import com.taldetix.bean.AddressInfo;

class AddressCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddressListAdapter adapter;
    final AddressInfo address;

    AddressCheckListener(AddressListAdapter adapter, AddressInfo address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no listener set the change is dropped, and the checkbox simply keeps its new state.
        if (adapter.listener != null) {
            adapter.listener.onAddressChecked(address,
                    isChecked);
        }
    }
}
