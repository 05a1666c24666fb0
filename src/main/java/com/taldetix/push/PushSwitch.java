/*
 * Static helpers that turn push delivery on or off through the push SDK's agent for the given
 * context.
 */
package com.taldetix.push;

import android.content.Context;

import com.umeng.message.PushAgent;

public class PushSwitch {
	
	static public void enablePush(Context context) {
		PushAgent.getInstance(context).enable();
	}
	
	/**
	 * 禁止推送
	 */
	static public void disablePush(Context context) {
		PushAgent.getInstance(context).disable();
	}

}
