/*
 * Shows the signed-in user's profile from stored preferences and lets each row be edited, either
 * by opening an edit or picker screen or by posting a change with the stored access token.
 * onResume first fills the views from preferences, then posts a user-info load whose listeners
 * were built in onCreate. Picker screens return through onActivityResult, which posts school,
 * academy or admission changes. A new avatar is cropped, shown as a 360x360 thumbnail and uploaded
 * through AliyunUploader, and its URL is saved with another post; an upload failure is reported
 * through AvatarHandler. The logout row clears caches, preferences and push, then returns to the
 * login screen.
 */
package com.taldetix.myset.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.GuidePagerAdapter;
import com.taldetix.application.AppManager;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.AliyunUploader;
import com.taldetix.util.BitmapUtils;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.util.UploadListener;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.login.activity.SelectAcademayActivity;
import com.taldetix.login.activity.SelectSchoolAtivity;
import com.taldetix.login.activity.SelectYearActivity;
import com.taldetix.myset.activity.address.ManagerAddressActivity;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.photo.PhotoImplActivity;
import com.taldetix.push.PushSwitch;
import com.taldetix.widget.ProgressDialogHelper;
import com.taldetix.widget.SimpleActionBar;

import java.util.HashMap;

/**
 * 用户信息
 */
public class UserInfoActivity extends PhotoImplActivity implements View.OnClickListener,UploadListener{

	/**
	 * One bundle is reused for the sex and nickname edit screens. Each click overwrites title,
	 * modify and modify_type before the launch, so values from the previous launch are replaced.
	 */
	public Bundle extras;
	private SimpleActionBar actionBar;

	/**
	 * A new request is built on each loadUserInfo call, and only the latest one is kept here.
	 */
	private HeaderPostRequest updateRequest;
	/**
	 * Both listeners are built in initRequests during onCreate. loadUserInfo passes them to every
	 * request, so they must exist before onResume runs.
	 */
	private Response.Listener<String> successListener;
	private Response.ErrorListener errorListener;

	public TextView nicknameView;
	public TextView sexView;
	public TextView schoolView;
	public TextView academyView;
	public TextView admissionView;
	public TextView birthdayView;
	public TextView phoneView;
	public ImageView avatarView;
	public ImageView sexIconView;

	public RelativeLayout avatarRow;
	public RelativeLayout sexRow;
	public RelativeLayout schoolRow;
	public RelativeLayout academyRow;
	public RelativeLayout yearRow;
	public RelativeLayout admissionRow;
	public RelativeLayout phoneRow;

	private View addressRow;
	private TextView addressText;
	private View feedbackRow;
	private View logoutRow;
	TextView versionText;

	public Bitmap avatarBitmap;
	/**
	 * This is static, so all instances share it and it outlives this one. It is set true once a
	 * cropped avatar is accepted and is never reset in this class.
	 */
	public static boolean avatarChanged = false;

	/**
	 * These are the what codes AvatarHandler switches on. Of them, this class itself sends only
	 * MSG_UPLOAD_FAILED.
	 */
	static final int MSG_UPLOAD_FAILED = 1;
	static final int MSG_UPLOAD_SUCCESS = 2;
	static final int MSG_SHOW_REASON = 3;

	/**
	 * Request codes for startActivityForResult. onActivityResult matches the school, academy and
	 * year codes.
	 */
	public static final int REQUEST_SCHOOL = 4;
	public static final int REQUEST_ACADEMY = 5;
	public static final int REQUEST_YEAR = 6;
	public static final int REQUEST_PHOTO = 7;

	/**
	 * Posts the academy change together with the school id and info_status 1, and
	 * AcademySaveListener handles the reply. The ids go as decimal strings, so academy 12 is sent
	 * as "12". Without a network only a toast is shown.
	 */
	private void updateAcademy(int schoolId, int academyId,
                               String academyName) {
		if (DemoApplication.isNetworkAvailable()) {
			new AcademySaveListener(this, this, academyName, academyId)
					.execute(ApiUrls.UPDATE_USER_INFO, "access_token", PreferencesHelper.getInstance(this).getString("access_token"),
							"school", schoolId + "", "academy", academyId + "", "info_status", "1");
		} else {
			ToastUtil.show(this, "请检查网络情况");
		}
	}

	/**
	 * Fills the views only from stored preferences, with no network access. sex 1 shows male; any
	 * other value, including the default 0, shows female.
	 */
	private void showUserInfo() {
		nicknameView.setText(PreferencesHelper.getInstance(UserInfoActivity.this).getString("nickname"));
		if (PreferencesHelper.getInstance(this).getInt("sex", 0) == 1) {
			sexView.setText("男");
			sexIconView.setBackgroundResource(R.drawable.boy);
		} else {
			sexView.setText("女");
			sexIconView.setBackgroundResource(R.drawable.girl);
		}
		schoolView.setText(PreferencesHelper.getInstance(this).getString("school"));
		// isselectadamy works as a one-shot flag. When it is "ok", the academy shows blank and the
		// flag is set back to "no", so the next call shows academy_name again.
		if (PreferencesHelper.getInstance(this).getString("isselectadamy").equals("ok")) {
			academyView.setText("");
			PreferencesHelper.getInstance(UserInfoActivity.this).putString("isselectadamy", "no");
		} else {
			academyView.setText(PreferencesHelper.getInstance(UserInfoActivity.this).getString("academy_name"));
		}
		admissionView.setText(PreferencesHelper.getInstance(this).getString("admission"));
		birthdayView.setText(PreferencesHelper.getInstance(this).getString("birthday"));
		phoneView.setText(PreferencesHelper.getInstance(this).getString("phone"));
	}


	/**
	 * Finds and wires the views, then sets up the uploader and the loading dialog that
	 * onImageCropped and AvatarHandler use. It must run before any click or crop callback.
	 */
	private void initViews() {
		actionBar = (SimpleActionBar) findViewById(R.id.my_actionbar);
		actionBar.setBackListener(new FinishActivityListener(this));

		avatarView = (ImageView) findViewById(R.id.iv_icon);
		avatarRow = (RelativeLayout)findViewById(R.id.rl_photo);
		sexIconView = (ImageView)findViewById(R.id.iv_sex);
		sexRow = (RelativeLayout)findViewById(R.id.rl_sex);
		sexRow.setOnClickListener(this);

		schoolRow = (RelativeLayout)findViewById(R.id.rl_school);
		academyRow = (RelativeLayout)findViewById(R.id.rl_academy);
		yearRow = (RelativeLayout)findViewById(R.id.rl_year);
		admissionRow = (RelativeLayout)findViewById(R.id.rl_admission);
		phoneRow = (RelativeLayout)findViewById(R.id.rl_phone);


		// Every clickable row goes to onClick, which dispatches on the view id.
		avatarView.setOnClickListener(this);
		avatarRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		schoolRow.setOnClickListener(this);
		academyRow.setOnClickListener(this);
		yearRow.setOnClickListener(this);
		admissionRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);

		nicknameView = (TextView)findViewById(R.id.tv_nickname);
		sexView = (TextView)findViewById(R.id.tv_sex);
		schoolView = (TextView)findViewById(R.id.tv_school);
		academyView = (TextView)findViewById(R.id.tv_academy);
		admissionView = (TextView)findViewById(R.id.tv_year);
		birthdayView = (TextView)findViewById(R.id.tv_admission);
		phoneView = (TextView)findViewById(R.id.tv_telephone);

		addressRow = findViewById(R.id.management_address);
		addressRow.setOnClickListener(this);

		feedbackRow = findViewById(R.id.feedback);
		feedbackRow.setOnClickListener(this);

		logoutRow = findViewById(R.id.layout_logout);
		logoutRow.setOnClickListener(this);

		addressText = (TextView) findViewById(R.id.address1);
		versionText = (TextView) findViewById(R.id.tv_version);

		// Registering this activity as the listener sends upload outcomes to onSuccess and
		// onFailure here.
		ossUploader = AliyunUploader.getInstance(this);
		ossUploader.setUploadListener(this);

		loadingDialog = new ProgressDialogHelper(this, "正在上传头像...");

		// The stored avatar path is appended to ApiUrls.IMAGE_HOST to form the image address that
		// is loaded.
		ImageLoader.getInstance().displayImage(ApiUrls.IMAGE_HOST + PreferencesHelper.getInstance(this).getString("avatar"), avatarView, ImageConfig.avatarOptions);
	}

	/**
	 * Posts the chosen admission year with info_status 1, and AdmissionSaveListener handles the
	 * reply. Without a network only a toast is shown.
	 */
	private void updateAdmission(String admission) {
			if (DemoApplication.isNetworkAvailable()) {
				new AdmissionSaveListener(this, this, admission).execute(
						ApiUrls.UPDATE_USER_INFO, "access_token",
						PreferencesHelper.getInstance(UserInfoActivity.this).getString("access_token"),
						"admission", admission, "info_status", "1");
			} else {
				ToastUtil.show(this, "请检查网络情况");
			}
	}
	
	/**
	 * Opens the popup from the parent class, anchored on the avatar view.
	 */
	private void pickAvatar(){
		showPopup(avatarView, true);
	}

	/**
	 * Sends the token as a request header, whereas the update posts send it as a form field. The
	 * request goes on the app-wide Volley queue, and its outcome goes to the listeners built in
	 * initRequests.
	 */
	private void loadUserInfo(final String accessToken) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("access_token", accessToken);
		updateRequest = new HeaderPostRequest(ApiUrls.LOAD_USER_INFO, successListener, errorListener);
		updateRequest.setHeaders(map);

		DemoApplication.requestQueue.add(updateRequest);
	}

	private void initRequests() {
		successListener = new UserInfoLoadListener(this);
		errorListener = new UserInfoErrorListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		// extras must exist before the first click, because onClick writes into it.
		extras = new Bundle();
		initViews();
		// initRequests must come before the first loadUserInfo. onCreate always runs before
		// onResume, so the listeners are set by then.
		initRequests();
	}


	/**
	 * Posts the new school and sends academy "0" in the same request, which clears the academy
	 * choice. SchoolSelectListener handles the reply, and no network check is made here.
	 */
	public void updateSchool(int schoolId, String schoolName) {
		new SchoolSelectListener(this, this, schoolName, schoolId).execute(
				ApiUrls.UPDATE_USER_INFO, "access_token",
				PreferencesHelper.getInstance(this).getString("access_token"),
				"school", schoolId + "", "academy", "0");
	}
	
	/**
	 * The handler is created while the activity is constructed on the main thread. A Handler made
	 * with no argument binds to that thread's looper, so AvatarHandler runs there whichever thread
	 * calls onFailure.
	 */
	Handler handler = new AvatarHandler(this);
	public AliyunUploader ossUploader;
	/**
	 * Created in initViews. It is shown before an upload and hidden by AvatarHandler.
	 */
	ProgressDialogHelper loadingDialog;
	
	/**
	 * A null bitmap stops here with a toast. Otherwise the view shows a copy scaled to 360x360,
	 * while the full cropped bitmap is turned into bytes and uploaded under the avatar folder. The
	 * file name is the current time in milliseconds followed by .jpg.
	 */
	@Override
	public void onImageCropped(Bitmap croppedBitmap) {
		if (croppedBitmap == null) {
			ToastUtil.show(this, "图片不存在或失效，请重新选择图片");
			return;
		}
		
		avatarChanged = true;
		
		Bitmap thumbnailBitmap = BitmapUtils.scaleBitmap(croppedBitmap, 360, 360);
		avatarView.setImageBitmap(thumbnailBitmap);
		
		byte[] imageBytes = BitmapUtils.toByteArray(croppedBitmap);
		
		// Shown before the upload starts. AvatarHandler hides it when a message arrives.
		loadingDialog.show();
		ossUploader.upload("avatar",
				System.currentTimeMillis() + ".jpg", imageBytes);
		
	}


	
	/**
	 * Passes the uploaded file's URL to saveAvatarUrl, which posts it as the profile avatar.
	 */
	@Override
	public void onSuccess(String url) {
		saveAvatarUrl(url);
	}
	
	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void onProgress(String uri, int current, int total) {
		
	}
	
	/**
	 * Goes through the handler, so the toast and the dialog change happen on the main thread.
	 */
	@Override
	public void onFailure(String uri, OSSException e) {
		handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
	}
	
	/**
	 * Posts the avatar URL with the access token, and AvatarUploadListener handles the reply.
	 */
	protected void saveAvatarUrl(String url) {
		new AvatarUploadListener(this, this, url)
				.execute(ApiUrls.UPDATE_USER_INFO, "access_token", PreferencesHelper.getInstance(UserInfoActivity.this).getString("access_token"),
						"avatar", url);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns here without posting anything, and data is read only after
		// RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		} 

		switch (requestCode) {
		case REQUEST_SCHOOL:
			updateSchool(data.getIntExtra("school_id", 0), data.getStringExtra("school_name"));
			break;
		case REQUEST_ACADEMY:
			String academy_name = data.getStringExtra("academy_name");
			int academy_id = data.getIntExtra("academy_id", 0);
			// Pairs the new academy with the school_id already stored in preferences, or 0 when
			// none is stored.
			updateAcademy(PreferencesHelper.getInstance(UserInfoActivity.this).getInt("school_id", 0), academy_id, academy_name);
			break;
		case REQUEST_YEAR:
			// The year picker returns its choice under the extra key year.
			updateAdmission(data.getStringExtra("year"));
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Pickers started with startActivityForResult report back through onActivityResult. The
		// other screens are opened without a result, and onResume reloads the profile when this
		// screen comes back.
		switch (v.getId()) {
		case R.id.rl_school:
			Intent selectSchool = new Intent();
			selectSchool.setClass(this, SelectSchoolAtivity.class);
			startActivityForResult(selectSchool, REQUEST_SCHOOL);
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;
		case R.id.rl_academy:
			Intent selectAcademy = new Intent();
			selectAcademy.setClass(this, SelectAcademayActivity.class);
			// Passes the stored school_id, or 0 if there is none, to the academy picker.
			selectAcademy.putExtra("school_id", PreferencesHelper.getInstance(this).getInt("school_id", 0));
			startActivityForResult(selectAcademy, REQUEST_ACADEMY);
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;
		case R.id.rl_sex:
			extras.putString("title", "性别");
			extras.putString("modify", PreferencesHelper.getInstance(this).getString("sexname"));
			extras.putString("modify_type", "sexname");
			ActivityLauncher.start(this, UserSexActivity.class, extras);
			break;
		// The rl_photo row opens the nickname editor. The avatar image itself, iv_icon, opens the
		// picker.
		case R.id.rl_photo:
			extras.putString("title", "昵称");
			extras.putString("modify", PreferencesHelper.getInstance(this).getString("nickname"));
			extras.putString("modify_type", "nickname");
			ActivityLauncher.start(this, ModifyInfoActivity.class, extras);
			break;
		case R.id.iv_icon:
			pickAvatar();
			break;
		case R.id.rl_year:
			Intent selectYear = new Intent();
			selectYear.setClass(this, SelectYearActivity.class);
			startActivityForResult(selectYear, REQUEST_YEAR);
			break;
		case R.id.management_address:
			startActivity(new Intent(UserInfoActivity.this ,ManagerAddressActivity.class));
			break;
		case R.id.feedback:
			ActivityLauncher.start(this, FeedbackActivity.class, null);
			break;
		case R.id.layout_logout:
			// Logs out as the settings screen does.
			ActivityLauncher.start(this, LoginActivity.class, null);
			// The login screen is started first, then both image caches are cleared before
			// finishAll and finish close the open activities.
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			AppManager.getInstance().finishAll();
			finish();
			// clear() wipes every stored value, so KEY_IS_FIRST is written after it to keep that
			// flag set.
			PreferencesHelper.getInstance(this).clear();
			PreferencesHelper.getInstance(this).putBoolean(GuidePagerAdapter.KEY_IS_FIRST, true);
			// Push is disabled last, after the preferences are reset.
			PushSwitch.disablePush(this);
			break;
		default :
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Stored values are shown first, so the screen is filled at once. The network load that
		// follows uses the stored access token.
		showUserInfo();
		loadUserInfo(PreferencesHelper.getInstance(UserInfoActivity.this).getString("access_token"));
	}
}
