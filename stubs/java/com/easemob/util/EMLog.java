// Stand-in for the chat SDK's logger (names kept as called): a = debug, b = error.
package com.easemob.util;

import android.util.Log;

public class EMLog {

	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void b(String tag, String msg) {
		Log.e(tag, msg);
	}
}
