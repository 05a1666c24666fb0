package com.taldetix.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.taldetix.util.PreferencesHelper;

/**
 * Stores every location fix as the prefs Latitude and Longitude, which the list requests send
 * as lat and lon.
 */
public class MyLocationListenner implements BDLocationListener {
	final MainActivity activity;

	public MyLocationListenner(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		PreferencesHelper.getInstance(activity).putString("Latitude", String.valueOf(location.getLatitude()));
		PreferencesHelper.getInstance(activity).putString("Longitude", String.valueOf(location.getLongitude()));
	}
}
