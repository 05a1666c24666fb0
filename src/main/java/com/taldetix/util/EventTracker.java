package com.taldetix.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventTracker {
	public static void recordLogin(Context mContext) {
		  MobclickAgent.onEvent(mContext, "login");
	}
	
	public static void recordLike(Context mContext, String From) {
		  MobclickAgent.onEvent(mContext, "like",From);
	}
	
	public static void beginEvent(Context mContext, String eventKey, String event) {
		MobclickAgent.onEventBegin(mContext, eventKey, event);
	}
	
	public static void endEvent(Context mContext, String eventKey, String event) {
		MobclickAgent.onEventEnd(mContext, eventKey, event);
	}
	
	
}
