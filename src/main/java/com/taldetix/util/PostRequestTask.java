/*
 * Sends a form-encoded HTTP POST on an AsyncTask worker thread and passes the response body to the
 * subclass's onResult. execute takes the URL first and then alternating field names and values.
 * doInBackground calls request, and the result goes through onPostExecute, then dispatchResult,
 * then onResult. Every task shares the static sessionId, which is sent as the PHPSESSID cookie.
 */
package com.taldetix.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class PostRequestTask extends AsyncTask<String, Void, String> {
	public static final String REGISTER_URL = ApiUrls.BASE_URL + "register";
	public static final String CHECKIN_URL = ApiUrls.BASE_URL + "checkin";
	/**
	 * A single static value shared by all tasks; while it is null, requests send the literal
	 * cookie PHPSESSID=null.
	 */
	public static String sessionId = null;
	private Context context = null;
	/** 构造函数 */
	public PostRequestTask(Context context) {
		super();
		this.context = context;
	}

	protected String request(String... params) {	
		String url = new String(params[0]);
		
		HttpParams httpParameters = new BasicHttpParams();
		// Connecting and waiting for data each time out after 20000 ms, about 20 s; a timeout is
		// caught below and yields null.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Cookie", "PHPSESSID="+sessionId);
		List<NameValuePair> plist = new ArrayList<NameValuePair>();
		// Reads the arguments after the URL in pairs; for example (url, "a", "1", "b", "2") sends
		// a=1&b=2. An odd number of them throws ArrayIndexOutOfBoundsException here, outside the
		// try block.
		for (int i=1;i<params.length;i+=2) plist.add(new BasicNameValuePair(params[i], params[i+1]));
		
		String strResult = null;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(plist, HTTP.UTF_8));
			
			HttpResponse response = httpClient.execute(httpPost);
			// Only status 200 returns the body text; any other status, and any exception caught
			// below, leaves the result null, and onResult must handle that.
			if (response != null && response.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(response.getEntity());
			} else {
				strResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return strResult;
	}
	
	public abstract void onResult(String result);
	
	/**
	 * Runs on whichever thread calls it; when reached through onPostExecute, that is the UI
	 * thread.
	 */
	public void dispatchResult(String result) {
		super.onPostExecute(result);
		onResult(result);
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Runs on AsyncTask's background thread, so request must not touch views.
		return request(params);
	}
	
	@Override
	public void onPostExecute(String result) {
		dispatchResult(result);
	}
}
