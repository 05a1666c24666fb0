// Stand-in for the Umeng push SDK (not served by any registry): only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Push on/off switch of this device, kept in SharedPreferences "umeng_push". Enabling registers
 * the device (UmengRegistrar); while push is off, UmengBaseIntentService drops messages.
 */
public class PushAgent {
	static final String PREFS = "umeng_push";
	private static final String KEY_ENABLED = "enabled";

	private final Context context;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The state lives in SharedPreferences, so every agent of an application acts alike.
	 */
	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void enable() {
		UmengRegistrar.register(context);
		prefs().edit().putBoolean(KEY_ENABLED, true).commit();
		Log.i("PushAgent", "push enabled");
	}

	public void disable() {
		prefs().edit().putBoolean(KEY_ENABLED, false).commit();
		Log.i("PushAgent", "push disabled");
	}

	boolean isEnabled() {
		return prefs().getBoolean(KEY_ENABLED, false);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
