/*
 * Sign-in screen that lets a user log in with phone and password, or through WeChat, QQ or Sina
 * Weibo authorization. Clicks arrive in onClick. From there the code either hashes the password
 * and posts it to the login endpoint, or asks ShareSDK to authorize a platform with this activity
 * as the listener. The listener callbacks wrap each outcome in a Message whose what code is one of
 * the constants here. handleMessage switches on that code to show a toast, continue the
 * third-party login, or open the main or profile-completion screen. loadingDialog and thirdInfo
 * are shared across these steps.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.chat.EMChatManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;
import com.taldetix.R;
import com.taldetix.activity.MainActivity;
import com.taldetix.application.AppManager;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.ThirdInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.HashUtil;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.ProgressDialogHelper;

import java.util.HashMap;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends Activity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {
	/**
	 * Platform codes sent as the third_type value; handleAuthResult picks one by the platform's
	 * name.
	 */
	private static final int PLATFORM_WECHAT = 1;
	private static final int PLATFORM_QQ = 2;
	private static final int PLATFORM_SINA_WEIBO = 3;
	/**
	 * what codes for the Message objects that handleMessage switches on.
	 */
	static final int MSG_AUTH_FAILED = 4;
	static final int MSG_AUTH_COMPLETE = 5;
	static final int MSG_GO_MAIN = 6;
	static final int MSG_LOGIN_FAILED = 7;
	static final int MSG_GO_NORMAL_COMPLEMENT = 8;
	static final int MSG_GO_PLATFORM_COMPLETE = 9;
	/** 电话号码 */
	public EditText phoneInput;
	/** 密码 */
	public EditText passwordInput;
	/** 登陆 */
	public TextView loginButton;
	/** 免费注册 */
	public TextView registerButton;
	/** 忘记密码 */
	public TextView forgetPasswordButton;
	/** 微信登录 */
	private ImageView wechatButton;
	/** qq登陆 */
	private ImageView qqButton;
	/** 微博登陆 */
	private ImageView weiboButton;
	/** 消息对象 */
	public Message pendingMessage;
	/** 登录加载框 */
	ProgressDialogHelper loadingDialog;
	/** 第三方登录要保存的信息 */
	private ThirdInfo thirdInfo = null;

	/**
	 * Must run after setContentView, because every findViewById here looks up views in
	 * activity_login; it also registers this activity as the click listener for all six buttons.
	 */
	private void initViews() {
		// 登陆信息
		phoneInput = (EditText) findViewById(R.id.login_phone_input);
		passwordInput = (EditText) findViewById(R.id.login_password_input);

		// 忘记密码
		forgetPasswordButton = (TextView) findViewById(R.id.forget_password_button);
		forgetPasswordButton.setOnClickListener(this);

		// 登陆
		loginButton = (TextView) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);

		// 免费注册
		registerButton = (TextView) findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);

		// 微信
		wechatButton = (ImageView) findViewById(R.id.wechat_button);
		wechatButton.setOnClickListener(this);

		// 微博
		weiboButton = (ImageView) findViewById(R.id.weibo_button);
		weiboButton.setOnClickListener(this);

		// qq登陆
		qqButton = (ImageView) findViewById(R.id.qq_button);
		qqButton.setOnClickListener(this);

		// 加载中对话框
		loadingDialog = new ProgressDialogHelper(this, "正在登录");

		// 初始化ShareSDK
		ShareSDK.initSDK(this);
	}

	/**
	 * 第三方授权
	 * 
	 * @param platform
	 *            :平台类型
	 * 
	 */
	private void authorize(Platform platform) {
		// A null platform is ignored, so no listener is set and authorize() is never called.
		if (platform == null) {
			return;
		}
		// 判断指定平台是否已经完成授权
		if (platform.isAuthValid()) {
			// An already-valid authorization is removed first, so authorize() asks the user again
			// instead of reusing the stored account.
			platform.removeAccount(true);
		}
		// The listener must be set before authorize(), because onComplete, onError and onCancel on
		// this activity carry the result back.
		platform.setPlatformActionListener(this);
		platform.authorize();
	}

	/**
	 * 
	 * @param platform
	 *            :第三方id
	 * @param type
	 *            :第三方类型
	 */
	private void thirdPartyLogin(String platform, String type) {
		loadingDialog.show();
		// The URL is followed by name/value pairs: the platform user id as unionid, the numeric
		// type code as third_type, and the Umeng registration id as device_token.
		new PlatformLoginCallback(LoginActivity.this, this).execute(
				ApiUrls.thirdPartyLogin, "unionid", platform, "third_type", type,
				"device_token", UmengRegistrar.getRegistrationId(this));
	}

	/**
	 * 使用网络token与后台进行交互，获取用户信息
	 */
	final void loginWithStoredToken() {
		// Reuses the access_token saved in preferences; offline, only a toast is shown and no
		// request is made.
		if (DemoApplication.isNetworkAvailable()) {
			PreferencesHelper preferencesHelper = PreferencesHelper
					.getInstance(LoginActivity.this);
			// onRestart writes an empty access_token, so after a restart this sends an empty value
			// unless a new token has been stored since.
			new UserInfoCallback(this, this).execute(ApiUrls.userInfo,
					"access_token",
					preferencesHelper.getString("access_token"));
		} else {
			ToastUtil.show(this, "没有网络!");
		}
	}

	/**
	 * 授权成功处理
	 * 
	 * @param platform
	 */
	private void handleAuthResult(Platform platform) {
		// Profile fields come from ShareSDK's PlatformDb after authorization; name, gender and
		// icon URL are kept in thirdInfo for the profile-completion screen.
		PlatformDb db = platform.getDb();
		String sex = db.getUserGender();
		String avartarUrl = db.getUserIcon();
		String id = db.getUserId();
		thirdInfo = new ThirdInfo(db.getUserName(), sex, avartarUrl);
		// type stays 0 when the name matches none of the three platforms, so the request then
		// carries "0"; a QQ authorization, for example, sends "2".
		int type = 0;
		if (platform.getName().equalsIgnoreCase("Wechat")) {
			type = PLATFORM_WECHAT;
		} else if (platform.getName().equalsIgnoreCase("QQ")) {
			type = PLATFORM_QQ;
		} else if (platform.getName().equalsIgnoreCase("SinaWeibo")) {
			type = PLATFORM_SINA_WEIBO;
		}
		thirdPartyLogin(id, type + "");
	}

	/**
	 * 账号密码登录
	 */
	private void login() {
		// The password is MD5-hashed before it is sent. Offline, the dialog that onClick showed is
		// hidden here, because no request will run to end it.
		if (DemoApplication.isNetworkAvailable()) {
			new NormalLoginCallback(LoginActivity.this, this)
					.execute(ApiUrls.login, "phone",
							phoneInput.getText().toString(), "password",
							HashUtil.md5(passwordInput.getText().toString()),
							"device_token",
							UmengRegistrar.getRegistrationId(this));
		} else {
			ToastUtil.show(LoginActivity.this, "请检测网络链接！");
			loadingDialog.hide();
		}

	}

	/**
	 * 环信登陆
	 */
	protected void easemobLogin(String phoneNumber) {
		// Chat credentials are derived, not stored. The username is the MD5 of the phone number
		// and the password is the MD5 of that username plus a fixed suffix, the same derivation
		// RegistActivity.easemobRegister uses.
		String md5Username = HashUtil.md5(phoneNumber);
		String md5Password = HashUtil.md5(md5Username + "seasons");
		EMChatManager.getInstance().login(md5Username, md5Password,
				new EaseMobLoginListener(LoginActivity.this, md5Username,
						md5Password));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// what 3 is the value onCancel sets.
		case 3:
			ToastUtil.show(LoginActivity.this, "已取消授权");
			break;
		// msg.obj is the Platform passed to onComplete; the dialog is shown before
		// handleAuthResult starts the network login.
		case MSG_AUTH_COMPLETE:
			Platform platform = (Platform) msg.obj;
			loadingDialog.show();
			handleAuthResult(platform);
			break;
		case MSG_AUTH_FAILED:
			ToastUtil.show(LoginActivity.this, "授权失败");
			break;
		case MSG_GO_MAIN: {
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			// Finishing removes the login screen once the main screen is open.
			LoginActivity.this.finish();
		}
			break;
		case MSG_GO_NORMAL_COMPLEMENT: {
			Intent completInfointent = new Intent();
			completInfointent.setClass(LoginActivity.this,
					NormalComplementActivity.class);
			Bundle args = new Bundle();
			// Both completion screens take the phone from the input, which is empty on the
			// third-party path unless the user typed something.
			args.putString("phone", phoneInput.getText().toString());
			completInfointent.putExtras(args);
			startActivity(completInfointent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
			break;
		case MSG_GO_PLATFORM_COMPLETE: {
			Intent completInfointent = new Intent();
			completInfointent.setClass(LoginActivity.this,
					PlatformCompleteActivity.class);
			Bundle args = new Bundle();
			args.putString("phone", phoneInput.getText().toString());
			// thirdInfo is set only by handleAuthResult; without an earlier authorization it is
			// passed as null.
			args.putSerializable("mThirdInfo", thirdInfo);
			completInfointent.putExtras(args);
			startActivity(completInfointent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
			break;
		case MSG_LOGIN_FAILED:
			// msg.obj must be non-null here because its text becomes the toast; hiding the dialog
			// lets the user retry.
			ToastUtil.show(LoginActivity.this, msg.obj.toString());
			loadingDialog.hide();
			break;
		}
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// arg2 carries the ShareSDK action and obj the platform, the same layout that onComplete
		// and onError use.
		Message msg = new Message();
		msg.what = 3;
		msg.arg2 = action;
		msg.obj = platform;
		com.mob.tools.b.n.a(msg, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button: {
			// Both fields must be non-empty, though whitespace alone passes this check; the
			// keyboard is hidden before the dialog appears.
			if (!phoneInput.getText().toString().equals("")
					&& !passwordInput.getText().toString().equals("")) {
				// 隐藏输入法
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				loadingDialog.show();
				login();
			} else {
				ToastUtil.show(this, "账号密码不能为空!");
			}
		}
			break;
		case R.id.register_button: {
			Intent registerIntent = new Intent();
			registerIntent.setClass(LoginActivity.this, RegistActivity.class);
			startActivity(registerIntent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
			break;
		case R.id.forget_password_button: {
			Intent forgetIntent = new Intent();
			forgetIntent.setClass(LoginActivity.this,
					ForgetPasswordActivity.class);
			startActivity(forgetIntent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
			break;
		case R.id.wechat_button: {
			Platform platform = ShareSDK
					.getPlatform(LoginActivity.this, Wechat.NAME);
			authorize(platform);
		}
			break;

		case R.id.weibo_button: {
			Platform platform = ShareSDK.getPlatform(LoginActivity.this,
					SinaWeibo.NAME);
			authorize(platform);
		}
			break;
		case R.id.qq_button: {
			Platform platform = ShareSDK
					.getPlatform(LoginActivity.this, QQ.NAME);
			authorize(platform);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = MSG_AUTH_COMPLETE;
		msg.arg2 = action;
		msg.obj = platform;
		com.mob.tools.b.n.a(msg, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView, so the layout is inflated
		// with it.
		setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		// finishAllActivity runs before addActivity, so that call cannot act on this activity
		// itself.
		AppManager.getAppManager().finishAllActivity();
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = MSG_AUTH_FAILED;
		msg.arg2 = action;
		msg.obj = platform;
		com.mob.tools.b.n.a(msg, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish does not run;
		// finishAllActivity is called instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppManager.getAppManager().finishAllActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Hiding the dialog on pause keeps it from staying over the screen when another activity
		// comes to the front.
		if (loadingDialog != null) {
			loadingDialog.hide();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PreferencesHelper preferencesHelper = PreferencesHelper
				.getInstance(LoginActivity.this);
		// Clearing the stored token on every restart means a return to this screen drops any saved
		// session token.
		preferencesHelper.putString("access_token", "");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
