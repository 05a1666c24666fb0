// Stand-in for the Umeng push SDK (not served by any registry): only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Message statistics: a click is counted per msg_id in SharedPreferences "umeng_track" and
 * logged, instead of being reported to the push server.
 */
public class UTrack {
	private final Context context;

	private UTrack(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The state lives in SharedPreferences, so every tracker of an application acts alike.
	 */
	public static UTrack getInstance(Context context) {
		return new UTrack(context);
	}

	public synchronized void trackMsgClick(UMessage message) {
		SharedPreferences prefs = context.getSharedPreferences("umeng_track",
				Context.MODE_PRIVATE);
		String key = "click_" + message.msg_id;
		int clicks = prefs.getInt(key, 0) + 1;
		prefs.edit().putInt(key, clicks).commit();
		Log.i("UTrack", "message " + message.msg_id + " (" + message.title + ": " + message.text + ") clicked, "
				+ clicks + " time(s)");
	}
}
