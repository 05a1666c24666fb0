/*
 * Callback given an address and the new checked state of its row.
 */
package com.taldetix.adapter;

import com.taldetix.bean.AddressInfo;

public interface OnAddressCheckedListener {
    void onAddressChecked(AddressInfo address, boolean isChecked);
}
