/*
 * Registration screen where a phone number first receives a verification code, then phone,
 * password and code are submitted. The send-code button validates the phone and starts a countdown
 * before the code request. The Next button checks that all three fields are filled and posts the
 * phone to the check endpoint. register() and resetNextButton() are package-visible and switch the
 * Next button between its busy and normal states around the registration request. easemobRegister
 * logs the new phone into chat with credentials derived from it.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;
import com.taldetix.R;
import com.taldetix.application.AppManager;
import com.taldetix.application.AppSession;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.HashUtil;
import com.taldetix.util.ListViewUtil;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.CountDownTextView;

/**
 * 注册界面
 * 
 */
public class RegistActivity extends Activity implements View.OnClickListener{
	/** 返回 */
	private ImageView backButton;
	
	/** 发送验证码点击按钮 */
	CountDownTextView sendCodeButton;
	
	/** 确定注册手机号 */
	public EditText registerPhoneInput;
	
	/**注册手机密码 */
	public EditText registerPasswordInput;
	
	/** 验证码 */
	public EditText verificationCodeInput;
	
	/** 下一步 */
	public TextView nextStepButton;
	
	/** 保存电话号码 */
	private String savedPhone;
	
	/** 点击查看用户协议 */
	private TextView agreementText;
	
	Handler messageHandler = new RegistHandler(this);

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 返回
		backButton = (ImageView) findViewById(R.id.regist_back_button);
		backButton.setOnClickListener(this);
		
		// 发送验证码
		sendCodeButton = (CountDownTextView) findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);
		
		// 下一步
		nextStepButton = (TextView) findViewById(R.id.next_step_button);
		nextStepButton.setOnClickListener(this);
		
		// 注册手机号码
		registerPhoneInput=(EditText) findViewById(R.id.register_phone_input);
		// The three inputs also get this click listener; their ids reach the default branch in
		// onClick, which does nothing.
		registerPhoneInput.setOnClickListener(this);
		
		// 注册密码
		registerPasswordInput=(EditText) findViewById(R.id.register_password_input);
		registerPasswordInput.setOnClickListener(this);
		
		// 验证码
		verificationCodeInput=(EditText) findViewById(R.id.verification_code_input);
		verificationCodeInput.setOnClickListener(this);
		
		// 用户协议
		agreementText = (TextView) findViewById(R.id.agreement_text);
		setAgreementText(agreementText, "点击上面的\"下一步\"按钮，即\n表示您同意 《校园季软件许可及服务协议》");
	}
	
	/**
	 * 检查是否已经注册 
	 */
	private void checkPhoneRegistered() {
		// Offline, nothing is sent and no toast is shown, unlike register() and
		// sendVerificationCode(); the Next button stays enabled.
		if (DemoApplication.isNetworkAvailable()) {
			new RegisterCallback(RegistActivity.this,this).execute(
					ApiUrls.checkPhone, "phone", registerPhoneInput.getText()
							.toString());
		}
	}
	
	/**
	 * 注册判断
	 */
	final void register() {
		// The login flag is cleared and the button disabled before the request, so a second tap
		// cannot start another registration while this one runs.
		AppSession.loggedIn = false;
		// 进入到下一步
		showRegistering();
		if (DemoApplication.isNetworkAvailable()) {
		// The password is MD5-hashed as in LoginActivity.login, so the same password produces the
		// same value at both endpoints.
		new RegisterResultCallback(RegistActivity.this,this).execute(ApiUrls.register,
				"phone", registerPhoneInput.getText().toString(), "password",
				HashUtil.md5(registerPasswordInput.getText().toString()), "verification_code", verificationCodeInput
				.getText().toString(), "device_token", UmengRegistrar.getRegistrationId(this));
		} else {
			ToastUtil.show(RegistActivity.this, "请检测网络链接！");
			// Offline, the button goes straight back to its normal label and state, because no
			// request will finish to reset it.
			resetNextButton();
		}
		
	}
	
	/**
	 * 发送验证码
	 */
	private void sendVerificationCode(){
		// 开始倒计时
		sendCodeButton.startCountDown();
		// 发送验证码
		if (DemoApplication.isNetworkAvailable()) {
			// type is "1" for this code request; offline, the countdown that was just started is
			// reset so the user can try again.
			new RegistSendCodeCallback(RegistActivity.this,this).execute(
					ApiUrls.sendCode, "phone", registerPhoneInput
							.getText().toString(),"type", "1");
		} else {
			ToastUtil.show(RegistActivity.this, "请检测网络链接！");
			// 重置验证码
			sendCodeButton.resetCountDown();
		}
	}

	/**
	 * 显示注册中状态
	 */
	private void showRegistering() {
		nextStepButton.setEnabled(false);
		nextStepButton.setText("注册中...");
	}
	
	/**
	 * 将下一步按钮重置
	 */
	final void resetNextButton() {
		nextStepButton.setEnabled(true);
		nextStepButton.setText("下一步");
	}

	/**
	 * 环信登录
	 */
	protected void easemobRegister() {
		String md5PhoneNumber = HashUtil.md5(registerPhoneInput.getText()
				.toString());
		// Same derivation as LoginActivity.easemobLogin: the MD5 of the phone and the MD5 of that
		// value plus a fixed suffix. A newly registered phone therefore gets the chat credentials
		// that a later phone login will derive.
		String md5Password = HashUtil.md5(md5PhoneNumber + "seasons");
		EMChatManager.getInstance().login(md5PhoneNumber, md5Password,
				new RegisterLoginListener(RegistActivity.this, md5PhoneNumber,
						md5Password));
	}

	/**
	 * 设置用户协议
	 */
	public void setAgreementText(TextView tv, String msgString) {
		// With the current text, indices 0 to 19 run up to 表示您同意. The clickable span therefore
		// covers the space and the whole 《…》 title to the end. A string shorter than 20 characters
		// makes setSpan throw IndexOutOfBoundsException.
		SpannableString spToSet = new SpannableString(msgString);
		IntentClickListener listener = new IntentClickListener(
				RegistActivity.this, new Intent(RegistActivity.this,
						AgreementActivity.class));
		spToSet.setSpan(new IntentClickableSpan(RegistActivity.this, listener),
				20, msgString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spToSet);
		// LinkMovementMethod lets the span receive taps; without it the text is shown but not
		// clickable.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back_button:
			//进行界面的销毁操作
			this.overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_left);
			finish();
			break;
		case R.id.send_code_button:
			//进行有效性判断。
			if(ListViewUtil.isPhoneNumber(registerPhoneInput.getText().toString().trim())){
				sendVerificationCode();
			}else{
				ToastUtil.show(RegistActivity.this, "请输入正确的电话号码");
			}
			break;
		case R.id.next_step_button:
			//进行有效性判断。
			if ((!registerPhoneInput.getText().toString().equals(""))
					&& (!registerPasswordInput.getText().toString().equals("")) 
					&& (!verificationCodeInput.getText().toString().equals(""))){
				//点击开始注册账号
				checkPhoneRegistered();
			}else{
				ToastUtil.show(RegistActivity.this,"不能为空！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initViews();
		AppManager.getAppManager().addActivity(this);		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		PreferencesHelper preferencesHelper = PreferencesHelper
				.getInstance(RegistActivity.this);
		// Any saved access_token is blanked whenever this screen restarts, as in
		// LoginActivity.onRestart.
		preferencesHelper.putString("access_token", "");
	}
	
}
