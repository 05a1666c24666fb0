/*
 * Hosts the change-password form. initViews wires the action bar's back action to
 * UpdatePasswordBackListener and the submit button to UpdatePasswordSubmitListener. The request's
 * reply reaches UpdatePasswordHandler through the public message and handler fields.
 * showSubmitting and showSubmitIdle disable and re-enable the button, with matching text, while a
 * request is open.
 */
package com.taldetix.login.activity;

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

public class UpdatePasswordActivity extends Activity {
	private SimpleActionBar actionBar;
	private Bundle extras;
	public EditText newPasswordInput;
	public EditText confirmPasswordInput;
	public TextView submitButton;
	/**
	 * UpdatePasswordCallback replaces this with handler.obtainMessage() before each send.
	 */
	public Message message = new Message();
	private String modifyFlag = null;
	/**
	 * The handler is built during construction on the main thread, so Handler's no-argument
	 * constructor binds it to that thread's looper.
	 */
	Handler handler = new UpdatePasswordHandler(this);

	private void initViews() {
		this.actionBar = (SimpleActionBar) this
				.findViewById(R.id.activity_modify_password_actionbar);
		this.actionBar
				.setBackListener(new UpdatePasswordBackListener(this));
		this.newPasswordInput = (EditText) this
				.findViewById(R.id.activity_modify_password_new_password_input);
		this.confirmPasswordInput = (EditText) this
				.findViewById(R.id.activity_modify_password_confirm_password_input);
		this.submitButton = (TextView) this
				.findViewById(R.id.activity_modify_password_submit_button);
		this.submitButton
				.setOnClickListener(new UpdatePasswordSubmitListener(this));
	}

	public void showSubmitting() {
		this.submitButton.setEnabled(false);
		this.submitButton.setText("正在修改...");
	}

	public void showSubmitIdle() {
		this.submitButton.setEnabled(true);
		this.submitButton.setText("确认修改");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_modify_password);
		// Extras may be absent, hence the null check; "ismodify" is read into modifyFlag.
		this.extras = getIntent().getExtras();
		if (extras != null)
			modifyFlag = extras.getString("ismodify");
		this.initViews();
		AppManager.getInstance().addActivity(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
