/*
 * Collects feedback text and sends it to the server. The activity registers itself as both action
 * bar listeners in onCreate, so the left button finishes and the right button calls
 * submitFeedback. submitFeedback checks connectivity and reads the stored access token. It then
 * starts a FeedbackCallback with the feedback URL followed by name/value pairs for token, content
 * and version.
 */
package com.taldetix.myset.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.OnLeftClickListener;
import com.taldetix.widget.OnRightClickListener;
import com.taldetix.widget.SimpleActionBar;

public class FeedbackActivity extends Activity implements OnLeftClickListener,OnRightClickListener{

	private SimpleActionBar actionBar;
    private EditText contentInput;//反馈内容

	/**
	 * contentInput must already be bound by onCreate; when the version lookup throws, the request
	 * is never started and only the trace is printed.
	 */
	private void submitFeedback(){
        if (DemoApplication.isNetworkAvailable()){
            try {
                String accessToken=PreferencesHelper.getInstance(this).getString("access_token");
                new FeedbackCallback(this, this).execute(ApiUrls.FEEDBACK_URL,"access_token",accessToken,"content",contentInput.getText().toString(),"version",getVersionName());
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // Offline, a short toast asks the user to check the network and nothing is queued for
            // a later retry.
            Toast.makeText(FeedbackActivity.this, "请检查网络",Toast.LENGTH_SHORT).show();
        }
	}

	private String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager packageManager=getPackageManager();
		PackageInfo packageInfo=packageManager.getPackageInfo(getPackageName(),0);
		String versionName=packageInfo.versionName;
		return versionName;
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {
		submitFeedback();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// contentView
		setContentView(R.layout.activity_feedback);
		//initialize actionBar
		actionBar = (SimpleActionBar) findViewById(R.id.actionBar);
		//set listeners on actionBar
		actionBar.setBackListener(this);
		// Both listeners are this activity, so the action bar's back and right buttons end in
		// onLeftClick and onRightClick.
		actionBar.setRightListener(this);
        this.contentInput=(EditText)findViewById(R.id.text_view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
