package com.taldetix.topic.loader;

import android.content.Context;

import com.android.volley.Response;
import com.taldetix.activity.MainActivity;
import com.taldetix.application.DemoApplication;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

import java.util.HashMap;

/**
 * Asks for the topic header of the current channel. The token and channel go out as request
 * headers, like the other topic requests.
 */
public class DefaultTopicDataLoader implements TopicDataLoader {

	protected String getChannelId() {
		return String.valueOf(MainActivity.channelId);
	}

	@Override
	public void load(Context context, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		HeaderPostRequest request = new HeaderPostRequest(ApiUrls.TOPIC_HEADER_URL, listener,
				errorListener);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token",
				PreferencesHelper.getInstance(context).getString("access_token"));
		params.put("channel_id", getChannelId());
		request.setHeaders(params);
		DemoApplication.requestQueue.add(request);
	}
}
