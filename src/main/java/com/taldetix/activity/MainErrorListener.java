package com.taldetix.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed daily refresh is only logged; the date stays unsaved, so the next start tries again.
 */
class MainErrorListener implements Response.ErrorListener {
	final MainActivity activity;

	MainErrorListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("MainActivity", "user info refresh failed: " + error.getMessage());
	}
}
