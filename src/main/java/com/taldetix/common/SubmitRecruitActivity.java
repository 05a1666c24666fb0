/*
 * Recruitment certification screen. After the base class uploads the photo, submitCertification
 * posts the token, name, image URL and student_verified "3" to CERTIFICATION_URL through the
 * shared Volley queue. The parameter map goes through setHeaders.
 */
package com.taldetix.common;

import android.os.Bundle;

import com.android.volley.Response;
import com.taldetix.application.DemoApplication;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

import java.util.HashMap;

public class SubmitRecruitActivity extends SubmitCertificationActivity{

	private HeaderPostRequest recruitRequest;
	private Response.Listener<String> successListener;
	private Response.ErrorListener errorListener;
	
	private void initListeners(){
		successListener = new SubmitRecruitSuccessListener(this);
		errorListener = new SubmitRecruitErrorListener(this);
	}

	@Override
	public void submitCertification(String realname, String studentCard) {
		HashMap<String, String> stringParams = new HashMap<String, String>();
		stringParams.put("access_token", PreferencesHelper.getInstance(this).getString("access_token"));
		stringParams.put("realname", realname);
		stringParams.put("student_card", studentCard);
		stringParams.put("student_verified", "3");
		recruitRequest = new HeaderPostRequest(ApiUrls.CERTIFICATION_URL, successListener, errorListener);
		recruitRequest.setHeaders(stringParams);
		DemoApplication.requestQueue.add(recruitRequest);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listeners can be built after super.onCreate because they are first used on submit,
		// once an upload has finished.
		initListeners();
	}
}
