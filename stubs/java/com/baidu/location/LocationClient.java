// Stand-in for the Baidu location SDK (not served by any registry): only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates with Android's LocationManager: start() reports the newest last known location of the
 * chosen providers (GPS when the option opens it, and network), then every update they send, to
 * each registered listener on the main thread, until stop().
 */
public class LocationClient {
	private static final String TAG = "LocationClient";

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			report(location);
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = new ArrayList<String>();
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);
		Location newest = null;
		for (String provider : providers) {
			if (!manager.getAllProviders().contains(provider)) {
				continue;
			}
			try {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (newest == null || last.getTime() > newest.getTime())) {
					newest = last;
				}
				manager.requestLocationUpdates(provider, option.scanSpan, 0, updates,
						Looper.getMainLooper());
			} catch (SecurityException e) {
				Log.w(TAG, "no location permission for " + provider, e);
			}
		}
		if (newest != null) {
			report(newest);
		}
	}

	public void stop() {
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
	}

	private void report(Location location) {
		BDLocation bdLocation = new BDLocation(location);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(bdLocation);
		}
	}
}
