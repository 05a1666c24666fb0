// Stand-in for the chat SDK's entry point: the Application calls init(context) once, which gives
// the SDK the app context its on-device store (EMChatDB) needs.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	private Context appContext;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	Context getAppContext() {
		if (appContext == null) {
			throw new IllegalStateException("EMChat.getInstance().init(context) was not called");
		}
		return appContext;
	}
}
