// Stand-in for MobTools' UI handler (part of ShareSDK, not served by any registry): only the members this app calls.
package com.mob.tools.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a message to a Handler.Callback on the main thread, from any thread.
 */
public class n {

	public static void a(int what, Handler.Callback callback) {
		Message msg = new Message();
		msg.what = what;
		a(msg, callback);
	}

	public static void a(Message msg, Handler.Callback callback) {
		new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}
}
