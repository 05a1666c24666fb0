/*
 * Holds the name, address, phone, divider and checkbox views of one AddressListAdapter row, with a
 * reference back to the adapter.
 */
package com.taldetix.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class AddressViewHolder {
    final AddressListAdapter adapter;
    TextView nameText;
    TextView addressText;
    TextView phoneText;
    View divider;
    CheckBox checkBox;

    AddressViewHolder(AddressListAdapter adapter) {
        this.adapter = adapter;
    }

}
