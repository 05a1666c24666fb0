/*
 * Forwards app events to the Umeng MobclickAgent through static helpers: a login event, a like
 * event tagged with where it came from, and begin and end markers for timed events.
 */
package com.taldetix.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventTracker {
	public static void recordLogin(Context context) {
		  MobclickAgent.onEvent(context, "login");
	}
	
	public static void recordLike(Context context, String from) {
		  MobclickAgent.onEvent(context, "like",from);
	}
	
	/**
	 * Pair each beginEvent with an endEvent that uses the same eventKey and event, so the
	 * analytics SDK can match the two calls into one timed event.
	 */
	public static void beginEvent(Context context, String eventKey, String event) {
		MobclickAgent.onEventBegin(context, eventKey, event);
	}
	
	public static void endEvent(Context context, String eventKey, String event) {
		MobclickAgent.onEventEnd(context, eventKey, event);
	}
	
	
}
