// Stand-in for the Umeng push SDK (not served by any registry): only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * The push registration id (device token) of this device: made once, when push is first
 * enabled, and kept in SharedPreferences "umeng_push". Empty until then.
 */
public class UmengRegistrar {
	private static final String KEY_REGISTRATION_ID = "registration_id";

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REGISTRATION_ID, "");
	}

	static synchronized void register(Context context) {
		if (getRegistrationId(context).length() == 0) {
			byte[] token = new byte[22];
			new SecureRandom().nextBytes(token);
			StringBuilder id = new StringBuilder();
			for (byte b : token) {
				id.append(String.format("%02x", b & 0xff));
			}
			prefs(context).edit().putString(KEY_REGISTRATION_ID, id.toString()).commit();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE);
	}
}
