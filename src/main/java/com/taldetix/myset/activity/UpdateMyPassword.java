/*
 * Hosts the change-password form. initViews binds the old and new password inputs and gives the
 * submit button a PasswordSubmitListener. setSubmitting and resetSubmitButton toggle that button
 * around a request. The "ismodify" extra is read into modifyType before the views are built, and
 * the activity joins AppManager so logout can close it.
 */
package com.taldetix.myset.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.application.AppManager;
import com.taldetix.widget.SimpleActionBar;

/**
 * 类名：修改密码
 * 
 */

public class UpdateMyPassword extends Activity {
	private SimpleActionBar actionBar;
	
	//密码输入框
	public EditText oldPasswordInput;
	public EditText newPasswordInput;
	
	public TextView submitButton;
	public Message message=new Message();
	private Bundle extras;
	private String modifyType = null;
	Handler handler=new PasswordHandler(this);

	private void initViews(){
		this.actionBar = (SimpleActionBar) findViewById(R.id.actionBar);
		this.actionBar.setBackListener(new PasswordFinishListener(this));
		
		// 旧密码
		this.oldPasswordInput= (EditText) findViewById(R.id.old_password);
		this.newPasswordInput=(EditText)findViewById(R.id.new_password);
		// 提交按钮
		this.submitButton=(TextView)findViewById(R.id.password_ok);
		this.submitButton.setOnClickListener(new PasswordSubmitListener(this));
	}
	
	/**
	 * Disabling the button stops a second tap from starting another submission while one is
	 * running; resetSubmitButton re-enables it and restores its label.
	 */
	public void setSubmitting(){
		this.submitButton.setEnabled(false);
		this.submitButton.setText("正在修改...");
	}
	
	public void resetSubmitButton(){
		this.submitButton.setEnabled(true);
		this.submitButton.setText("确认修改");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_won_update_password);
		// 得到参数
		this.extras = getIntent().getExtras();
		// Without extras, modifyType stays null; settings always supplies the flag when it opens
		// this screen.
		if (this.extras != null) {
			this.modifyType = this.extras.getString("ismodify");
		}
		
		this.initViews();
		AppManager.getInstance().addActivity(this);
	}

	@Override
	public void onPause(){
		super.onPause();
		/**
		 * 页面统计
		 */
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 页面统计
		 */
		MobclickAgent.onResume(this);
	}
	
}
