/*
 * Feeds a list of addresses into a ListView, one row per AddressInfo showing name, phone, address
 * and a default-address check box. Rows are reused through a holder kept as the view tag. Each
 * bind attaches a fresh AddressCheckListener tied to that row's AddressInfo, so a check change can
 * reach the listener set through setOnCheckedListener. clear, addAddresses and setData change the
 * backing list without calling notifyDataSetChanged, so the caller must refresh the view after
 * them.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.bean.AddressInfo;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter{

    /**
     * Backing rows in display order; getCount, getItem and getView all index into this list.
     */
    private ArrayList<AddressInfo> addresses = new ArrayList<AddressInfo>();
    private LayoutInflater inflater;

    public AddressListAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    public void clear(){
        addresses.clear();
    }

    OnAddressCheckedListener listener;
    public void setOnCheckedListener(OnAddressCheckedListener listener){
        this.listener = listener;
    }

    /**
     * Appends in the given order; null or empty input is ignored, so addAddresses(null) leaves the
     * rows as they were.
     */
    public void addAddresses(ArrayList<AddressInfo> addresses){
        if (addresses != null && !addresses.isEmpty()){
            this.addresses.addAll(addresses);
        }
    }

    /**
     * Replaces the rows with the given list; null or empty input leaves no rows.
     */
    public void setData(ArrayList<AddressInfo> addresses){
        clear();
        addAddresses(addresses);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        // Only a fresh row inflates the layout and looks up its views; a recycled row takes the
        // holder saved in its tag.
        if (convertView == null){
            holder = new AddressViewHolder(AddressListAdapter.this);
            convertView = inflater.inflate(R.layout.activity_address_list_row, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.addprderss_item_default_check_box);
            holder.nameText = (TextView) convertView.findViewById(R.id.addrerss_item_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.addrerss_item_phone);
            holder.addressText = (TextView) convertView.findViewById(R.id.addrerss_item_address);
            holder.divider = convertView.findViewById(R.id.addrerss_item_divider);
            convertView.setTag(holder);
        }else{
            holder = (AddressViewHolder) convertView.getTag();
        }
        final AddressInfo  info = addresses.get(position);
        holder.nameText.setText(info.getName());
        holder.phoneText.setText(info.getPhone());
        holder.addressText.setText(info.getAddress());
        // The previous row's listener is dropped first, so setting the box below reports nothing.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Only the string "1" marks the default address: it shows the divider and checks the box,
        // while any other value hides the divider and unchecks it. getIs_default must not return
        // null here.
        if (info.getIs_default().equals("1")){
            holder.divider.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
        }else{
            holder.divider.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }
        // The listener is bound to this row's info, so a toggle reports the address shown now, not
        // the one a recycled view held before.
        holder.checkBox.setOnCheckedChangeListener(new AddressCheckListener(AddressListAdapter.this, info));
        return convertView;
    }

}
