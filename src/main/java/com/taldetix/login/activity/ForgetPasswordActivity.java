/*
 * First step of password recovery. The user enters a phone number and requests an SMS code with
 * type "2", which starts a countdown; the code and phone are then verified. While verification
 * runs, the action button is disabled and shows a progress label. The activity registers with
 * AppManager, clears the stored access token each time it restarts, and reports pause and resume
 * to analytics.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.application.AppManager;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ListViewUtil;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.CountDownTextView;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener {

	public TextView actionButton;
	public EditText phoneEdit;
	public EditText codeEdit;
	CountDownTextView countDownView;
	private ImageView backButton;
	private String phone;
	public Message message;
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_img_btn);
		backButton.setOnClickListener(this);
		countDownView = (CountDownTextView) findViewById(R.id.code_btn);
		countDownView.setOnClickListener(this);
		actionButton = (TextView) findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.username_edit);
		codeEdit = (EditText) findViewById(R.id.verification_code_edit);
	}
	/**
	 * The handler is created when the activity is constructed and is bound to this instance.
	 */
	Handler handler = new ForgetPasswordHandler(this);

	/**
	 * The button is disabled before the network check so repeated taps cannot send more than once.
	 * The offline branch re-enables it at once. enableButton is not private, so code outside this
	 * class can restore the button on the online path.
	 */
	private void verifyCode() {
		disableButton();
		if (DemoApplication.isNetworkAvailable()) {
			ForgetPasswordVerifyCallback callback = new ForgetPasswordVerifyCallback(
					this, this);
			callback.execute(new String[] { ApiUrls.VERIFY_CODE_URL, "verification_code",
					codeEdit.getText().toString(), "phone",
					phoneEdit.getText().toString() });
		} else {
			ToastUtil.show(this, "请检查网络！");
			enableButton();
		}
	}

	/**
	 * onClick has already started the countdown, so the offline branch resets it to let the user
	 * try again.
	 */
	private void sendCode() {
		if (DemoApplication.isNetworkAvailable()) {
			ForgetPasswordSendCodeCallback callback = new ForgetPasswordSendCodeCallback(
					this, this);
			callback.execute(new String[] { ApiUrls.SEND_CODE_URL, "phone",
					phoneEdit.getText().toString(), "type", "2" });
		} else {
			ToastUtil.show(this, "请检查网络！");
			countDownView.resetCountDown();
		}
	}

	private void disableButton() {
		actionButton.setEnabled(false);
		actionButton.setText("正在验证...");
	}

	final void enableButton() {
		actionButton.setEnabled(true);
		actionButton.setText("下一步");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_img_btn:
			finish();
			break;
		case R.id.code_btn:
			// An invalid number neither starts the timer nor sends a request.
			if (ListViewUtil.isMobileNumber(phoneEdit.getText()
					.toString())) {
				countDownView.startCountDown();
				sendCode();
			}else{
				ToastUtil.show(this, "请正确输入电话号码");
			}
			break;
		case R.id.action_button:
			// Verification needs both a valid mobile number and a non-empty code.
			if (!ListViewUtil.isMobileNumber(phoneEdit.getText()
					.toString())
					|| codeEdit.getText().toString().equals("")) {
				ToastUtil.show(this, "请填入手机号和验证码");
			} else {
				verifyCode();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initViews();
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The access token is overwritten with an empty string every time the activity returns
		// from the stopped state.
		PreferencesHelper.getInstance(this).putString("access_token", "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
