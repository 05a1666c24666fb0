/*
 * Certification screen used before publishing. Once the photo is uploaded, it sends the name, the
 * image URL and student_verified "1" with the token to CERTIFICATION_URL through
 * SubmitPublishTask.
 */
package com.taldetix.common;

import android.os.Bundle;

import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;

public class SubmitPublishActivity extends SubmitCertificationActivity{
	
	private void submitPublish(String name, String imageUrl, String verified){
		// With no network the request is skipped and the progress dialog the base class opened is
		// closed.
		if(DemoApplication.isNetworkAvailable()){
			new SubmitPublishTask(this, this).execute(
					ApiUrls.CERTIFICATION_URL,
					"access_token", PreferencesHelper.getInstance(this).getString("access_token"),
					"realname", name,
					"student_card", imageUrl,
					"student_verified", verified);
		}else{
			ToastUtil.show(this, "请检查网络情况");
			progressDialog.dismiss();
		}
	}

	@Override
	public void submitCertification(String name, String imageUrl) {
		submitPublish(name, imageUrl, "1");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
