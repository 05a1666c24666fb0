/*
 * Extends Volley's Request. getHeaders hands Volley the field map, parseNetworkResponse turns the
 * reply bytes into text on Volley's network thread, and deliverResponse passes that text to the
 * listener.
 */
package com.taldetix.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley POST whose fields travel as HTTP request headers (set through setHeaders); the answer
 * is handed over as text.
 */
public class HeaderPostRequest extends Request<String> {

	private final Response.Listener<String> listener;
	/**
	 * Starts as an empty map, so a request sent without setHeaders goes out with no extra headers.
	 */
	private Map<String, String> headers = new HashMap<String, String>();

	public HeaderPostRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
	}

	public void setHeaders(Map<String, String> headers) {
		// Replaces the default map with the caller's own map object.
		this.headers = headers;
	}

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String text;
		try {
			// The charset comes from the reply's Content-Type header, with UTF-8 when none is
			// named; a named charset the platform lacks falls through to the default decoding
			// below.
			text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			text = new String(response.data);
		}
		// The cache entry is built from the reply's caching headers.
		return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
