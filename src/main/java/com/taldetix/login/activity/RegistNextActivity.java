/*
 * Runs the second registration step, where a user who arrived through a third-party login finishes
 * their profile. It pre-fills the nickname, sex and avatar from the ThirdInfo passed in the
 * launching intent. The school, academy, year and identity rows each open a picker activity for a
 * result, and onActivityResult copies the answer into fields and labels. Submit checks that every
 * field is filled, then sends the picked avatar bitmap to the shared uploader and posts the
 * profile update. A successful upload calls back into onSuccess, which sends a second update
 * carrying the avatar URL. An academy can only be picked once a school is chosen, and choosing a
 * school again clears the academy.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.application.AppManager;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.ThirdInfo;
import com.taldetix.photo.PhotoImplActivity;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.AliyunUploader;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.BitmapUtils;
import com.taldetix.util.HashUtil;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.util.UploadListener;
import com.taldetix.util.ViewValidator;
import com.taldetix.widget.ProgressDialogHelper;

/******************************************************
 * 注册第二步.
 ***************************************************/
public class RegistNextActivity extends PhotoImplActivity implements
		View.OnClickListener, UploadListener {
	/**
	 * 第三方登录信息
	 **/
	ThirdInfo thirdInfo;

	/**
	 * 昵称
	 **/
	public EditText nicknameEdit;
	public Bitmap avatarBitmap;

	/**
	 * 性别
	 **/
	public TextView sexText;

	public LinearLayout sexLayout;

	/**
	 * 所在学校
	 **/
	public TextView schoolText;
	public LinearLayout schoolLayout;

	/**
	 * 所在专业
	 **/
	public TextView academyText;
	public LinearLayout academyLayout;

	/**
	 * 入学年份
	 **/
	public TextView yearText;
	public LinearLayout yearLayout;

	/**
	 * 身份类型
	 **/
	public TextView typeText;
	public LinearLayout typeLayout;

	/**
	 * 提交按钮
	 **/
	public TextView submitView;

	/**
	 * 返回按钮
	 **/
	public ImageView backButton;

	/**
	 * 头像
	 **/
	public ImageView avatarView;

	public Bundle args;

	private LinearLayout contentLayout;

	private String schoolName;

	private String academyName;

	private String year;

	private String typeName;

	private String typeId;

	private String userName;

	public static final int REQUEST_SCHOOL = 4;

	public static final int REQUEST_ACADEMY = 5;

	public static final int REQUEST_YEAR = 6;

	public static final int REQUEST_TYPE = 7;

	private DisplayImageOptions displayOptions;

	private Boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registnext);
		args = new Bundle();

		backButton = (ImageView) findViewById(R.id.register2_backView);
		contentLayout = (LinearLayout) findViewById(R.id.register2_layout);

		nicknameEdit = (EditText) findViewById(R.id.register2_nickname);

		sexText = (TextView) findViewById(R.id.register2_sexText);
		sexLayout = (LinearLayout) findViewById(R.id.selector_sex);
		sexLayout.setOnClickListener(this);

		schoolLayout = (LinearLayout) findViewById(R.id.selector_school);
		academyLayout = (LinearLayout) findViewById(R.id.selector_academy);
		yearLayout = (LinearLayout) findViewById(R.id.selector_year);
		typeLayout = (LinearLayout) findViewById(R.id.selector_type);

		typeText = (TextView) findViewById(R.id.register2_type_name);
		submitView = (TextView) findViewById(R.id.register2_submit);

		backButton.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		academyLayout.setOnClickListener(this);
		yearLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);

		schoolText = (TextView) findViewById(R.id.register2_school_name);
		academyText = (TextView) findViewById(R.id.register2_academy_name);
		yearText = (TextView) findViewById(R.id.register2_year);

		avatarView = (ImageView) findViewById(R.id.register_avatar);
		avatarView.setOnClickListener(this);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_head_default)
				.showImageForEmptyUri(R.drawable.pic_head_default).showImageOnFail(R.drawable.pic_head_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(170)).build();
		progressDialog = new ProgressDialogHelper(this, "正在更新用户信息...");
		// The launching intent must carry extras, but the "mThirdInfo" entry may be absent;
		// fillThirdInfo then leaves every field blank.
		thirdInfo = (ThirdInfo) this.getIntent().getExtras()
				.getSerializable("mThirdInfo");
		this.fillThirdInfo(thirdInfo);

		// Registering as listener routes the uploader's onSuccess and onFailure callbacks to this
		// activity, so each upload started by uploadBitmap ends in one of those two methods.
		uploader = AliyunUploader.getInstance(this);
		uploader.setUploadListener(this);
		// Registers this screen with AppManager so that code working on its activity list can
		// reach it.
		AppManager.getInstance().addActivity(RegistNextActivity.this);
	}

	private void fillThirdInfo(ThirdInfo info) {
		if (info != null) {
			userName = info.getUserName();
			nicknameEdit.setText(userName);
			String sex = info.getSex();
			// The platform reports "m" for male; any other value (or none) is shown as 女.
			sexText.setText("m".equalsIgnoreCase(sex) ? "男" : "女");
			String imgUrl = info.getHeadUrl();
			// Loads the remote head image asynchronously into the avatar view, rounded, with the
			// default head drawable shown while loading, for an empty URL and on failure.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgUrl, avatarView, displayOptions,
					new RegistNextImageLoadListener(this));
		}
	}

	ProgressDialogHelper progressDialog;
	/**
	 * Receives message code 1 from onFailure when the avatar upload fails.
	 */
	Handler handler = new RegistNextHandler(this);

	private AliyunUploader uploader;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.register2_backView:
				// Back opens the login screen through the launcher instead of simply finishing
				// this step.
				ActivityLauncher.launch(RegistNextActivity.this,
						LoginActivity.class, null);
				break;
			case R.id.register_avatar:
				pickAvatar();
				break;
			case R.id.selector_sex:
				// Toggles between the two labels; any other text, such as an empty label, becomes
				// 男 on the first tap.
				if (sexText.getText().equals("男")) {
					sexText.setText("女");
				} else {
					sexText.setText("男");
				}
				break;
			case R.id.selector_school:
				intent = new Intent();
				intent.setClass(this, SelectSchoolAtivity.class);

				startActivityForResult(intent, REQUEST_SCHOOL);
				overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
				break;
			case R.id.selector_academy:
				// A schoolId of 0 means no school has been chosen yet, because both the field
				// default and the intent default in onActivityResult are 0.
				if (schoolId == 0) {
					ToastUtil.show(this, "请先选择学校信息");
				} else {
					intent = new Intent();
					intent.setClass(this, SelectAcademayActivity.class);

					// The academy picker reads this id to load only the academies of the chosen
					// school.
					intent.putExtra("school_id", schoolId);

					startActivityForResult(intent, REQUEST_ACADEMY);
					overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
				}
				break;
			case R.id.selector_year:
				intent = new Intent(this,
						SelectYearActivity.class);
				startActivityForResult(intent, REQUEST_YEAR);
				overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
				break;
			case R.id.selector_type:
				intent = new Intent();
				intent.setClass(this, SelectStudentType.class);

				startActivityForResult(intent, REQUEST_TYPE);
				break;
			case R.id.register2_submit:
				// The checks run in order and stop at the first empty field, so at most one toast
				// shows.
				if (!ViewValidator.checkEmptyAndToast(this, nicknameEdit,
						"请填写昵称")
						&& !ViewValidator.checkEmptyAndToast(this, schoolText,
								"请选择所在学校")
						&& !ViewValidator.checkEmptyAndToast(this, academyText,
								"请选择专业")
						&& !ViewValidator.checkEmptyAndToast(this, yearText,
								"请选择年份")
						&& !ViewValidator.checkEmptyAndToast(this, typeText,
								"请选择您的身份")
						) {
					this.submitForm();
				}
				break;
		}
	}

	private void uploadBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			byte[] bytes = BitmapUtils.toBytes(bitmap);
			// Names the object by the current time in milliseconds, for example 1700000000000.jpg,
			// so repeated uploads get different names.
			uploader.upload("avatar", System.currentTimeMillis() + ".jpg",
					bytes);
		}
	}

	/* 从相机或图库获得的图片 */
	Bitmap pickedBitmap = null;

	/**
	 * 选择头像
	 */
	private void pickAvatar() {
		this.showPopup(avatarView, true);
	}

	private void submitForm() {
		progressDialog.show();
		// When no picture was cropped, pickedBitmap is null and no upload starts; the profile
		// update is sent either way and does not wait for the upload, whose result arrives later
		// through onSuccess or onFailure.
		uploadBitmap(pickedBitmap);
		uploadUserInfo();
	}

	/**
	 * 提交用户资料
	 */
	private void uploadUserInfo() {
		if (DemoApplication.isNetworkAvailable()) {
			// Sends the school and academy ids as decimal strings and maps the sex label to "1"
			// for 男 and "2" for anything else; info_status is always "1".
			new RegistNextCallback(this,
					RegistNextActivity.this)
					.execute(ApiUrls.USER_UPDATE_URL, "access_token",
							PreferencesHelper.getInstance(
									RegistNextActivity.this).getString(
									"access_token"),
							"nickname", nicknameEdit.getText().toString(),
							"school", schoolId+"", "academy",
							academyId+"", "admission",
							year, "sex",
							(sexText.getText().toString()
									.equalsIgnoreCase("男") ? "1" : "2"),
							"identity", typeId, "info_status", "1");
		} else {
			/**
			 * 隐藏loading对话框.
			 */
			ToastUtil.show(RegistNextActivity.this, "请检查网络情况");
			// Without a network the request is never sent, so the dialog opened by submitForm has
			// to be hidden here.
			progressDialog.hide();
		}
	}

	// 获取用户信息
	final void fetchProfile() {
		if (DemoApplication.isNetworkAvailable()) {
			new RegistNextUserInfoCallback(this,
					RegistNextActivity.this)
					.execute(ApiUrls.USER_INFO_URL, "access_token",
							PreferencesHelper.getInstance(
									RegistNextActivity.this).getString(
									"access_token"));
		} else {
			ToastUtil
					.show(RegistNextActivity.this, "没有网络!");
			progressDialog.hide();
		}
	}

	final void login(String phone, String password) {
		if (DemoApplication.isNetworkAvailable()) {
			new RegistNextLoginCallback(this,
					RegistNextActivity.this)
					.execute(ApiUrls.LOGIN_URL, "phone", phone, "password",
							HashUtil.md5(password));
		} else {
			ToastUtil.show(RegistNextActivity.this, "请检测网络链接！");
			progressDialog.hide();
		}
	}

	int schoolId = 0;
	private int academyId = 0, gradeId = 0;

	@Override
	public void onImageCropped(Bitmap bmp) {
		// Keeps the full-size bitmap for uploading and shows only a copy scaled to 360 by 360.
		pickedBitmap = bmp;
		avatarView.setImageBitmap(BitmapUtils.resize(bmp, 360, 360));
	}

	private String cachedText = null;

	@Override
	public void onSuccess(String imageUrl) {
		// Chains a second update request that stores the uploaded image URL as the avatar.
		uploadAvatarUrl(imageUrl);
	}

	@Override
	public void onProgress(String path, int progress, int total) {
	}

	@Override
	public void onFailure(String path, OSSException exception) {
		handler.sendEmptyMessage(1);
	}

	/**
	 * 上传头像地址.
	 *
	 * @param imageUrl
	 */
	protected void uploadAvatarUrl(String imageUrl) {
		new RegistNextAvatarCallback(this,
				RegistNextActivity.this).execute(ApiUrls.USER_UPDATE_URL,
				"access_token",
				PreferencesHelper.getInstance(RegistNextActivity.this)
						.getString("access_token"), "avatar",
				imageUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns a result other than RESULT_OK, so the earlier choice stays as
		// it was; a successful result is assumed to carry a non-null data intent.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_SCHOOL:
					schoolName = data.getStringExtra("school_name");
					schoolId = data.getIntExtra("school_id", 0);
					Log.v("onResult", schoolName + " -- " + schoolId);
					schoolText.setText(schoolName);
					// clear current academy info when reselecting.
					academyName = null;
					academyId = 0;
					academyText.setText("");
					break;
				case REQUEST_ACADEMY:
					academyName = data.getStringExtra("academy_name");
					academyId = data.getIntExtra("academy_id", 0);
					academyText.setText(academyName);
					break;
				case REQUEST_YEAR:
					year = data.getStringExtra("year");
					yearText.setText(year);
					break;
				case REQUEST_TYPE:
					typeId = data.getStringExtra("type_id");
					typeName = data.getStringExtra("type_name");
					typeText.setText(typeName);
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Starts the analytics session for this screen; onPause ends it, and the two calls must
		// stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
}
