package com.taldetix.topic.loader;

import android.content.Context;

import com.android.volley.Response;

/**
 * Loads the topic header (banners and recommended topics); the reply goes to the listeners.
 */
public interface TopicDataLoader {
	void load(Context context, Response.Listener<String> listener,
			Response.ErrorListener errorListener);
}
