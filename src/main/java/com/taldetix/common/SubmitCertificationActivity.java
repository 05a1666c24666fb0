/*
 * Base screen for submitting a real name with a cropped student-card photo. Tapping the photo
 * opens the picker popup, and the crop lands in photoBitmap. Submit checks the name, shows the
 * progress dialog, turns the bitmap into bytes and uploads them. SubmitCertificationUploadListener
 * forwards the outcome to uploadHandler, which on success calls the abstract submitCertification
 * so that each subclass posts to its own endpoint.
 */
package com.taldetix.common;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.taldetix.R;
import com.taldetix.photo.PhotoImplActivity;
import com.taldetix.util.AliyunUploader;
import com.taldetix.util.BitmapUtils;
import com.taldetix.util.ImageCounters;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.SimpleActionBar;

public abstract class SubmitCertificationActivity extends PhotoImplActivity implements View.OnClickListener{

	/**
	 * Message codes for SubmitCertificationHandler. Only the success and failure codes are handled
	 * there.
	 */
	public static final int MSG_PICK_PHOTO = 1001;
	public static final int MSG_UPLOAD_SUCCESS = 1002;
	public static final int MSG_UPLOAD_FAILED = 1003;
	
	private SimpleActionBar actionBar;
	
	private ImageView photoView;
	private String imagePath;
	private Uri photoUri;
	private Bitmap photoBitmap;
	
	EditText nameEdit;
	
	private Button submitButton;
	
	protected ProgressDialog progressDialog;
	
	private ActionBar systemActionBar;
	
	private DisplayImageOptions displayOptions;
	
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds the
	 * activity, so upload results reach the views on that thread.
	 */
	Handler uploadHandler = new SubmitCertificationHandler(this);
	
	private void initViews(){
		
		actionBar = (SimpleActionBar)findViewById(R.id.actionbar);
		actionBar.setBackListener(new SubmitCertificationBackListener(this));
		
		photoView = (ImageView)findViewById(R.id.ic_photo);
		photoView.setOnClickListener(this);
		nameEdit = (EditText)findViewById(R.id.et_truename);
		submitButton = (Button)findViewById(R.id.btn_submit_cert);
		submitButton.setOnClickListener(this);
		
		// Sizes the photo to the screen width at a 4:5 width-to-height ratio. A width of 1080
		// gives 1080*5/4 = 1350 pixels of height.
		photoView.setLayoutParams(new LinearLayout.LayoutParams(ImageCounters.screenWidth, ImageCounters.screenWidth*5/4));
		
		initProgressDialog();
		
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.empty_view)
					.showImageForEmptyUri(R.drawable.empty_view)
					.showImageOnFail(R.drawable.empty_view)
					.cacheInMemory(false)
					.resetViewBeforeLoading(false)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.considerExifParams(false).build();
		}
	}
	
	private void initProgressDialog(){
		progressDialog = new ProgressDialog(this);
		// The horizontal style shows a 0 to 100 bar that the upload listener fills.
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setMessage("正在上传");
	}
	
	@Override
	public void onImageCropped(Bitmap croppedImage) {
		// A null crop keeps any earlier photo and asks the user to pick again.
		if(croppedImage == null){
			ToastUtil.show(this, "图片不存在或失效，请重新选择图片");
		}else{
			photoBitmap = croppedImage;
			photoView.setImageBitmap(croppedImage);
		}
	}
	
	/**
	 * Called from uploadHandler after a successful upload. Implementations send the request and
	 * close progressDialog when it ends.
	 */
	public abstract void submitCertification(String name, String imageUrl);
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ic_photo:
			showPopup(photoView, true);
			break;
		case R.id.btn_submit_cert:
			if(TextUtils.isEmpty(nameEdit.getText().toString())){
				ToastUtil.show(this, "请输入您的真实姓名");
				return;
			}
			progressDialog.show();
			// the upload result comes back through uploadHandler
			AliyunUploader.getInstance(this).setUploadListener(new SubmitCertificationUploadListener(this));
			// A null byte array ends the attempt with a failure toast and closes the dialog before
			// any upload starts.
			byte[] byteArray = BitmapUtils.toBytes(photoBitmap);
			if(byteArray == null){
				ToastUtil.show(this, "上传失败");
				progressDialog.dismiss();
				break;
			}
			// The object key is the stored phone, then the current millisecond time, then .jpg, so
			// repeated submits get distinct keys. For example, "555" at 1700 gives 5551700.jpg.
			AliyunUploader.getInstance(this).upload("student_card", PreferencesHelper.getInstance(this).getString("phone")+System.currentTimeMillis()+".jpg", byteArray);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_certificate);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(photoBitmap != null){
			photoBitmap.recycle();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
