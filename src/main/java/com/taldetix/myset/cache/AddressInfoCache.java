/*
 * Holds one lazily created list of AddressInfo entries addressed by position, and forwards Volley
 * requests to the application's shared queue. Index methods follow ArrayList rules: an index out
 * of range throws, and removal shifts later entries down by one.
 */
package com.taldetix.myset.cache;

import com.android.volley.Request;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.AddressInfo;

import java.util.ArrayList;

public class AddressInfoCache {
    private static AddressInfoCache instance = null;
    private ArrayList<AddressInfo> addresses = new ArrayList<>();

    private AddressInfoCache() {
    }

    public static AddressInfoCache getInstance() {
        if (instance == null) {
            instance = new AddressInfoCache();
        }
        return instance;
    }

    public void clear() {
        addresses.clear();
    }

    public void addAddress(AddressInfo address) {
        addresses.add(address);
    }

    public void removeAddress(int index) {
        addresses.remove(index);
    }

    public AddressInfo getAddress(int index) {
        return addresses.get(index);
    }

    public void updateAddress(int index, AddressInfo address) {
        addresses.set(index, address);
    }

    public void enqueueRequest(Request request){
        DemoApplication.requestQueue.add(request);
        // start() runs after every add; on a queue that is already running, Volley stops and
        // restarts its dispatchers.
        DemoApplication.requestQueue.start();
    }
}
