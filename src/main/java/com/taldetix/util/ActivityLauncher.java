/*
 * Builds an explicit Intent for cls and starts it from the given context, so callers need no
 * Intent code of their own.
 */
package com.taldetix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen with optional extras; launch, start and startActivity are the same call.
 */
public class ActivityLauncher {

	public static void launch(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Android needs FLAG_ACTIVITY_NEW_TASK when a screen is started from a context that is not
		// an Activity; when started from an Activity, the new screen joins that Activity's task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void start(Context context, Class<?> cls, Bundle extras) {
		launch(context, cls, extras);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		launch(context, cls, extras);
	}
}
