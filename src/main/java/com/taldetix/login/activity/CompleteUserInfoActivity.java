/*
 * Collects a user's avatar, nickname, gender, school, academy, admission year and identity type,
 * then submits them. Picker activities return their selections through onActivityResult, keyed by
 * request code, and choosing a school clears the academy. On submit, the fields are validated in
 * order and a progress dialog is shown. A cropped avatar is then uploaded to Aliyun through a
 * listener; without one, the profile is posted directly. Network requests go through callback
 * objects that receive this activity, and offline paths hide the dialog themselves.
 */
package com.taldetix.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.photo.PhotoImplActivity;
import com.taldetix.util.AliyunUploader;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.BitmapUtils;
import com.taldetix.util.FileNameUtil;
import com.taldetix.util.HashUtil;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.util.ViewValidator;
import com.taldetix.widget.ProgressDialogHelper;

public class CompleteUserInfoActivity extends PhotoImplActivity implements
		View.OnClickListener {
	/**
	 * The request codes tell picker results apart in onActivityResult, so each must stay distinct.
	 */
	public static final int REQUEST_SCHOOL = 4;
	public static final int REQUEST_ACADEMY = 5;
	public static final int REQUEST_YEAR = 6;
	public final static int REQUEST_TYPE = 7;

	/**
	 * typeId is sent as "identity" and stays null until the type picker returns.
	 */
	private String typeId;
	private String typeName;

	protected EditText nicknameView;
	protected TextView genderView;
	private TextView schoolView;
	private TextView academyView;
	private TextView yearView;
	protected ImageView avatarView;
	protected Bitmap avatarBitmap;
	protected ProgressDialogHelper loadingDialog;
	protected Bundle extras;

	private String academyName;
	private String year;
	private String schoolName;
	/**
	 * A value of 0 means no school has been chosen yet: the academy picker refuses to open while
	 * it is 0, and the value is sent as "school".
	 */
	private int schoolId = 0;
	private int academyId = 0;
	private ImageView backView;
	private TextView typeView;
	private TextView submitButton;
	private String unusedText;
	private LinearLayout headerLayout;
	private LinearLayout genderLayout;
	private LinearLayout schoolLayout;
	private LinearLayout academyLayout;
	private LinearLayout yearLayout;
	private LinearLayout typeLayout;

	/**
	 * This must run after setContentView. extras comes from the launching intent, and saveAvatar
	 * later reads its "phone" entry.
	 */
	private void initViews() {
		backView = (ImageView) findViewById(R.id.complete_back_img);
		headerLayout = (LinearLayout) findViewById(R.id.headimg_layout);
		nicknameView = (EditText) findViewById(R.id.nickname_edit);
		genderView = (TextView) findViewById(R.id.gender_textview);
		genderLayout = (LinearLayout) findViewById(R.id.gender_layout);
		schoolLayout = (LinearLayout) findViewById(R.id.school_layout);
		academyLayout = (LinearLayout) findViewById(R.id.academy_layout);
		yearLayout = (LinearLayout) findViewById(R.id.year_layout);
		typeLayout = (LinearLayout) findViewById(R.id.type_layout);
		typeView = (TextView) findViewById(R.id.type_text);
		submitButton = (TextView) findViewById(R.id.submit_button);
		schoolView = (TextView) findViewById(R.id.school_edit);
		academyView = (TextView) findViewById(R.id.academy_edit);
		yearView = (TextView) findViewById(R.id.year_text);
		avatarView = (ImageView) findViewById(R.id.profile_image);
		genderLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		academyLayout.setOnClickListener(this);
		yearLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		loadingDialog = new ProgressDialogHelper(this, "正在更新用户信息...");
		extras = getIntent().getExtras();
	}

	/**
	 * The dialog is shown first. When a cropped avatar exists, only the avatar upload starts here;
	 * otherwise the profile fields are posted straight away.
	 */
	private void submitUserInfo() {
		loadingDialog.show();
		if (avatarBitmap != null)
			saveAvatar(avatarBitmap);
		else
			uploadUserInfo();
	}

	/**
	 * The && chain stops at the first empty field, so at most one toast appears. Fields are
	 * checked in this order: nickname, school, academy, year, type.
	 */
	private boolean validateInput() {
		return (!ViewValidator.checkEmptyAndToast(this, nicknameView, "请填写昵称"))
				&& (!ViewValidator.checkEmptyAndToast(this, schoolView,
						"请选择所在学校"))
				&& (!ViewValidator.checkEmptyAndToast(this, academyView, "请选择专业"))
				&& (!ViewValidator.checkEmptyAndToast(this, yearView, "请选择年份"))
				&& (!ViewValidator.checkEmptyAndToast(this, typeView, "请选择您的身份"));
	}

	/**
	 * The array holds the URL followed by alternating key and value pairs. Sex maps "男" to "1" and
	 * any other text to "2", and info_status is always "1".
	 */
	final void uploadUserInfo() {
		if (DemoApplication.isNetworkAvailable()) {
			new CompleteUserInfoCallback(this, this)
					.execute(new String[] {
							ApiUrls.UPDATE_USER_INFO_URL,
							"access_token",
							PreferencesHelper.getInstance(this).getString(
									"access_token"),
							"nickname",
							nicknameView.getText().toString(),
							"school",
							schoolId + "",
							"academy",
							academyId + "",
							"admission",
							year,
							"sex",
							(genderView.getText().toString()
									.equalsIgnoreCase("男") ? 1 : 2) + "",
							"identity", typeId, "info_status", "1" });
		} else {
			ToastUtil.show(this, "请检查网络情况");
			loadingDialog.hide();
		}
	}

	/**
	 * Only the stored access token is sent to the user-info URL. When offline, a toast is shown
	 * and the dialog is hidden.
	 */
	final void fetchUserInfo() {
		if (DemoApplication.isNetworkAvailable()) {
			new CompleteUserInfoFetchCallback(this, this)
					.execute(new String[] {
							ApiUrls.USER_INFO_URL,
							"access_token",
							PreferencesHelper.getInstance(this).getString(
									"access_token") });
		} else {
			ToastUtil.show(this, "没有网络!");
			loadingDialog.hide();
		}
	}

	/**
	 * The full cropped bitmap is kept for upload, while the preview shows a copy scaled to 360 by
	 * 360.
	 */
	@Override
	public void onImageCropped(Bitmap bmp) {
		avatarBitmap = bmp;
		avatarView.setImageBitmap(BitmapUtils.scale(bmp, 360, 360));
	}

	/**
	 * The avatar string is posted to the same update endpoint as the profile, together with the
	 * access token.
	 */
	protected void uploadAvatar(String avatar) {
		if (DemoApplication.isNetworkAvailable()) {
			new CompleteUserInfoImageCallback(this, this)
					.execute(new String[] {
							ApiUrls.UPDATE_USER_INFO_URL,
							"access_token",
							PreferencesHelper.getInstance(this).getString(
									"access_token"), "avatar", avatar });
		} else {
			loadingDialog.hide();
			ToastUtil.show(this, "网络异常");
		}
	}

	/**
	 * The listener is set on the shared uploader instance before upload, so results reach this
	 * activity. The file name is built from the "phone" extra. A null bitmap does nothing.
	 */
	public void saveAvatar(Bitmap bmp) {
		if (bmp != null) {
			byte[] data = BitmapUtils.toByteArray(bmp);
			AliyunUploader.getInstance(this).setUploadListener(
					new CompleteUserInfoUploadListener(this));
			AliyunUploader.getInstance(this).upload(
					"avatar",
					FileNameUtil.buildFileName(extras.getString("phone"), null),
					data);
		}
	}

	/**
	 * The username is replaced by its MD5 hash, and the password is the MD5 of that hash plus a
	 * fixed suffix. Both are passed on to the login listener.
	 */
	protected void loginEasemob(String username) {
		username = HashUtil.md5(username);
		String pwd = HashUtil.md5(username + "seasons");
		EMChatManager.getInstance().login(username, pwd,
				new CompleteUserInfoLoginListener(this, username, pwd));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored, so earlier selections stay in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SCHOOL:
				schoolName = data.getStringExtra("school_name");
				schoolId = data.getIntExtra("school_id", 0);
				Log.v("onResult", schoolName + " -- " + schoolId);
				schoolView.setText(schoolName);
				// Academies belong to a school, so changing the school clears the academy name, id
				// and text.
				academyName = null;
				academyId = 0;
				academyView.setText("");
				break;
			case REQUEST_ACADEMY:
				academyName = data.getStringExtra("academy_name");
				academyId = data.getIntExtra("academy_id", 0);
				academyView.setText(academyName);
				break;
			case REQUEST_YEAR:
				year = data.getStringExtra("year");
				yearView.setText(year);
				break;
			case REQUEST_TYPE:
				typeId = data.getStringExtra("type_id");
				typeName = data.getStringExtra("type_name");
				typeView.setText(typeName);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gender_layout:
			// This toggles the gender; any text other than "男", including empty text, becomes "男".
			if (genderView.getText().equals("男"))
				genderView.setText("女");
			else
				genderView.setText("男");
			break;
		case R.id.profile_image:
			showPopup(avatarView, true);
			break;
		case R.id.school_layout:
			Intent toSchool = new Intent();
			toSchool.setClass(CompleteUserInfoActivity.this,
					SelectSchoolAtivity.class);
			startActivityForResult(toSchool, REQUEST_SCHOOL);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.academy_layout:
			if (schoolId == 0) {
				ToastUtil.show(this, "请先选择学校信息");
				return;
			}
			Intent intent = new Intent();
			intent.setClass(CompleteUserInfoActivity.this,
					SelectAcademayActivity.class);
			// The academy picker receives the chosen school id as an extra.
			intent.putExtra("school_id", schoolId);
			startActivityForResult(intent, REQUEST_ACADEMY);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.year_layout:
			Intent toYear = new Intent(CompleteUserInfoActivity.this,
					SelectYearActivity.class);
			startActivityForResult(toYear, REQUEST_YEAR);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.type_layout:
			Intent toType = new Intent();
			toType.setClass(CompleteUserInfoActivity.this,
					SelectStudentType.class);
			startActivityForResult(toType, REQUEST_TYPE);
			break;
		case R.id.submit_button:
			if (validateInput()) {
				submitUserInfo();
			}
			break;
		case R.id.complete_back_img:
			finish();
			break;
		default:
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		setContentView(R.layout.activity_completeuserinfo);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is hidden and the field set to null so it is not left showing after the
		// screen is destroyed.
		if (loadingDialog != null) {
			loadingDialog.hide();
			loadingDialog = null;
		}
	}
}
