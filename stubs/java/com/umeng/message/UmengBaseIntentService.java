// Stand-in for the Umeng push SDK (not served by any registry): only the members this app calls.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives push messages: each Intent started on the service is one message, its JSON text in
 * the extra "body". Messages reach onMessage only while push is enabled (PushAgent).
 */
public abstract class UmengBaseIntentService extends IntentService {
	private static final String TAG = "UmengBaseIntentService";

	public UmengBaseIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		if (PushAgent.getInstance(this).isEnabled()) {
			onMessage(this, intent);
		} else {
			Log.i(TAG, "push is disabled, message dropped");
		}
	}

	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "message received: " + intent.getStringExtra("body"));
	}
}
