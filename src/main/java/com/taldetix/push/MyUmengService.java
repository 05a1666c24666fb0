/*
 * Receives push messages. For each one it parses the "body" extra as JSON into a message object
 * and reports a click for it through the push SDK's tracker. A missing body, malformed JSON or
 * tracking failure is logged under the class name and not rethrown.
 */
package com.taldetix.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyUmengService extends UmengBaseIntentService {
	
	private static final String TAG = MyUmengService.class.getName();

	public MyUmengService() {
		
	}
	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		
		try {
			String message = intent.getStringExtra("body");
			UMessage umessage = new UMessage(new JSONObject(message));
			UTrack.getInstance(context).trackMsgClick(umessage);
		} catch (Exception e) {
			// String.valueOf turns a null exception message into "null", since Log.e needs a
			// non-null message.
			Log.e(TAG, String.valueOf(e.getMessage()));
		}
		
	}
	
}
