// Stand-in for the Umeng analytics SDK (not served by any registry): only the members this app calls.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and event statistics, written to the log (tag "MobclickAgent") instead of being sent to
 * an analytics server. A page's time is measured from onResume to onPause, an event's from
 * onEventBegin to onEventEnd.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final Map<String, Long> started = new HashMap<String, Long>();

	public static void onResume(Context context) {
		start("page:" + context.getClass().getName());
		Log.i(TAG, "page start " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "page end " + context.getClass().getName()
				+ elapsed("page:" + context.getClass().getName()));
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " label " + label);
	}

	public static void onEventBegin(Context context, String eventId, String label) {
		start("event:" + eventId + "/" + label);
		Log.i(TAG, "event begin " + eventId + " label " + label);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		Log.i(TAG, "event end " + eventId + " label " + label
				+ elapsed("event:" + eventId + "/" + label));
	}

	private static synchronized void start(String key) {
		started.put(key, SystemClock.elapsedRealtime());
	}

	private static synchronized String elapsed(String key) {
		Long start = started.remove(key);
		return start == null ? "" : ", " + (SystemClock.elapsedRealtime() - start) + " ms";
	}
}
