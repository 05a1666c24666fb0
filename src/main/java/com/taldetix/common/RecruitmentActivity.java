/*
 * Shows the recruitment terms and routes the user by the stored verification status. initViews
 * reads "student_verified" once, and both the button label and the click action depend on it.
 * Statuses 3 and 4 each get their own label. Any status of 3 or more makes the button just close
 * the screen. Lower values open SubmitRecruitActivity and then close this one.
 */
package com.taldetix.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.taldetix.R;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.SimpleActionBar;

public class RecruitmentActivity extends Activity implements View.OnClickListener{
	
	private SimpleActionBar actionBar;
	private Button submitButton;
	
	private int verifiedStatus;
	
	private void initViews(){
		actionBar = (SimpleActionBar)findViewById(R.id.actionbar);
		actionBar.setBackListener(new RecruitmentBackListener(this));
		
		submitButton = (Button)findViewById(R.id.btn_agree);
		submitButton.setOnClickListener(this);
		
		// The stored string must parse as an integer, or parseInt throws NumberFormatException
		// while the screen is being created.
		verifiedStatus = Integer.parseInt(PreferencesHelper.getInstance(this).getString("student_verified"));
		Log.i("auth-Recr", ""+verifiedStatus);
		showVerifyStatus(verifiedStatus);
	}
	
	private void showVerifyStatus(int status){
		String text = "同意";
		switch(status){
		case 3:
			text = "您的认证正在审核";
			break;
		case 4:
			text = "您已通过认证";
			break;
		default:
			break;
		}
		submitButton.setText(text);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment);
		initViews();
	}

	@Override
	public void onClick(View v) {
		if(verifiedStatus >= 3){
			finish();
		}else{
			Intent intent = new Intent();
			intent.setClass(this, SubmitRecruitActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
