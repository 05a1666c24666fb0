package com.taldetix.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.PhotoGridAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.photo.PhotoCallback;
import com.taldetix.photo.PhotoPickerListener;
import com.taldetix.photo.PhotoPickerPopup;
import com.taldetix.photo.photomultiplepick.PicturePickActivity;
import com.taldetix.util.AliyunUploader;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageUtil;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.util.UploadListener;
import com.taldetix.widget.ProgressDialogHelper;
import com.taldetix.widget.SimpleActionBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Publish new topic.
 */
public class PublishActivity extends Activity implements View.OnClickListener,
        UploadListener, PhotoCallback, PhotoPickerListener {
    /**
     * Request codes let onActivityResult tell the album picker from the camera.
     */
    public static final int REQUEST_PICK = 1000;
    public static final int REQUEST_CAMERA = 1001;

    private int completedUploads = 0;
    /**
     * Uploads started and not yet ended; when the last one ends short of all photos, one retry is
     * offered.
     */
    private int pendingUploads = 0;
    private int uploadIndex = 0;
    private Uri imageUri;
    private LinearLayout priceLayout;
    private EditText priceInput;
    private EditText descriptionInput;
    private StringBuilder uploadedUrls;
    private Button submitButton;
    private int channelId = 2;
    private int categoryId = 0;
    private String title;
    private View priceToggle;
    public boolean isTopicDetail = false;
    public String topicName;
    private String imagePath;
    /**
     * Uploader for the post images.
     */
    private AliyunUploader uploader = null;
    private final int priceDisabled;
    private final int priceEnabled;
    /**
     * Bottom image selector popup window.
     */
	PhotoPickerPopup imageSelector;
	/**
	 * Image list.
	 */
	GridView imageGrid;
	/**
	 * Image list adapter.
	 */
	PhotoGridAdapter imageAdapter;
	private SimpleActionBar actionBar;
	ProgressDialogHelper loadingDialog;

	public PublishActivity() {
		priceDisabled = 0;
		priceEnabled = 1;
	}

	@Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.button_price_toggle:
    		// Turning the price off resets it to "0.00". Turning it back on keeps that value for
    		// editing.
    		boolean isEnabled = priceInput.isEnabled();
    		priceInput.setEnabled(!isEnabled);
    		if (isEnabled) {
    			priceInput.setText("0.00");
    		}
    		break;
    	case R.id.button_submit:
    		// The description is checked before the price. When the price block is hidden, its
    		// preset "0.00" passes the check.
    		if (TextUtils.isEmpty(descriptionInput.getText())) {
    			ToastUtil.show(this, "请给宝贝添加描述吧");
    		} else if (TextUtils.isEmpty(priceInput.getText())) {
    			ToastUtil.show(this, "您的宝贝未输入价格");
    		} else {
    			// The dialog opens before uploading starts; submitPost hides it again when
    			// offline.
    			loadingDialog.show();
    			completedUploads = 0;
    			uploadedUrls = new StringBuilder();
    			uploadPhotos(imageAdapter.getPhotos());
    		}
    		break;
    	}
    }

    /**
     * Receives the messages sent when an upload fails.
     */
    Handler handler = new PublishHandler(this);
    
    /**
     * Upload photo to Aliyun OSS object storage.
     * 
     * @param bytes
     * @param filename
     */
    private void uploadImage(byte[] bytes, String filename) {
        // The shared uploader's listener is pointed at this activity before each upload, so
        // results come to onSuccess and onFailure here.
        AliyunUploader.getInstance(this).setUploadListener(this);
        AliyunUploader.getInstance(this).upload("pic", filename, bytes);
    }

    /**
     * Initialize all widgets in view.
     */
    private void initViews() {
    	actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
    	actionBar.setBackListener(new PublishCloseListener(this));
    	// Defaults are channel 2 and category 0 when the caller passes nothing.
    	channelId = getIntent().getIntExtra("channelId", 2);
    	categoryId = getIntent().getIntExtra("categoryId", 0);
    	title = getIntent().getStringExtra("title");
        uploadedUrls = new StringBuilder();
        priceInput = (EditText) findViewById(R.id.edit_price);
        descriptionInput = (EditText) findViewById(R.id.edit_description);
        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        priceToggle = findViewById(R.id.button_price_toggle);
        priceToggle.setOnClickListener(this);
        imageGrid = (GridView) findViewById(R.id.grid_selected);
        imageAdapter = new PhotoGridAdapter(this);
        imageAdapter.setAddClickListener(new PublishPhotoListener(this));
        imageGrid.setAdapter(imageAdapter);
        priceLayout = (LinearLayout) findViewById(R.id.layout_price);
        loadingDialog = new ProgressDialogHelper(this, "正在发布中...");
        // Price is shown when the channel is 1 or the category is 43. Otherwise it is hidden and
        // preset to "0.00" so submission still has a price.
        if (channelId != 1 && categoryId != 43) {
        	priceLayout.setVisibility(View.GONE);
        	descriptionInput.setHint("请给照片添加描述吧");
        	priceInput.setText("0.00");
        } else {
        	priceLayout.setVisibility(View.VISIBLE);
        	descriptionInput.setHint("请给宝贝添加描述吧");
        }
    }
    
    /**
     * Request the web API to publish new topic.
     */
    private void submitPost() {
    	if (DemoApplication.isNetworkAvailable()) {
    		new PublishRequestCallback(this, this).execute(ApiUrls.PUBLISH_POST,
    				"access_token",
    				PreferencesHelper.getInstance(this)
    						.getString("access_token"),
    				"channel_id", "" + channelId,
    				"category_id", "" + categoryId,
    				"price", priceInput.getText().toString(),
    				"post_image", uploadedUrls.toString(),
    				"post_description", isTopicDetail ? topicName + descriptionInput.getText().toString() : descriptionInput.getText().toString(), "map_type", "2",
    				"lat",
    				PreferencesHelper.getInstance(this).getString(
    						"Latitude"),
    				"lon",
    				PreferencesHelper.getInstance(this).getString(
    						"Longitude"));
    	} else {
    		loadingDialog.hide();
    		ToastUtil.show(this, "网络异常");
    	}
    }

	@Override
	public void onCameraSelected() {
		openCamera();
	}
	
	
    /**
     * Open the default system camera and get a photo.
     */
    private void openCamera() {
    	try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String status = Environment.getExternalStorageState();
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/tempImage/";//设置路径，自定义
            File file = null;

            // The camera is started only when external storage is mounted; otherwise nothing
            // happens.
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                File destDir = new File(path);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                // A millisecond timestamp gives each shot its own file name.
                file = new File(path + System.currentTimeMillis() + ".JPEG"); //这样命名使每次新拍的图片都是唯一路径
            }
            if (file != null) {
                imagePath = file.getPath();
                // The URI is kept in a field because the camera writes to EXTRA_OUTPUT, and the
                // result uses imageUri instead of the returned intent.
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onSuccess(String url) {
		// Each finished upload adds its URL and a comma. When the count reaches the photo count,
		// the last comma is dropped and the post is sent. For example, three photos give
		// "u1,u2,u3".
		completedUploads++;
		pendingUploads--;
		uploadedUrls.append(url).append(",");
		if (completedUploads == imageAdapter.getPhotos().size()) {
			uploadedUrls.deleteCharAt(uploadedUrls.lastIndexOf(","));
            submitPost();
		} else if (pendingUploads == 0) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onProgress(String objectKey, int byteCount, int totalSize) {
		
	}

	@Override
	public void onFailure(String objectKey, OSSException ossException) {
		// The photos uploaded so far are kept. Once every upload of this round has ended, the
		// handler reports the failure and the retry uploads only the photos still missing.
		if (--pendingUploads == 0) {
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Upload each photo; publish directly when there are none.
	 * @param photos
	 */
	public void uploadPhotos(ArrayList<String> photos) {
		// With no photos, the post is published at once with an empty image list.
		if (photos == null || photos.isEmpty()) {
			submitPost();
		} else {
			pendingUploads = photos.size();
			for (String path : photos) {
				String filePath = null;
				if (path.startsWith("file://")) {
					filePath = path.replaceFirst("file://", "");
				}
				try {
					uploadImage(ImageUtil.compressToJpeg(filePath), imageAdapter.getPhotoNames().get(path));
					Log.v("cursorName", imageAdapter.getPhotoNames().get(path));
				} catch (IOException e) {
					e.printStackTrace();
					onFailure(null, null);
				}
			}
		}
	}

	/**
	 * The photos whose upload has not succeeded yet.
	 */
	ArrayList<String> photosNotUploaded() {
		ArrayList<String> photos = new ArrayList<String>();
		for (String path : imageAdapter.getPhotos()) {
			if (uploadedUrls.indexOf("pic/" + imageAdapter.getPhotoNames().get(path) + ",") < 0) {
				photos.add(path);
			}
		}
		return photos;
	}

	@Override
	public void onAlbumSelected() {
		Intent intent = new Intent(this, PicturePickActivity.class);
		// At most 3 photos in total, so the picker is limited to the free slots. getCount() includes
		// the add cell, so with 1 photo chosen it allows 2.
		intent.putExtra("maxsize", 4 - imageAdapter.getCount());
		startActivityForResult(intent, REQUEST_PICK);
	}

	@Override
	public void onPathSelected(String path) {
		imageAdapter.addPhoto(path);
		imageAdapter.notifyDataSetChanged();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                	imageAdapter.addPhoto(imageUri.toString());
                	imageAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_PICK:
                	ArrayList<String> paths = data.getStringArrayListExtra("data");
                	// An empty selection leaves the grid as it is.
                	if (!paths.isEmpty()) {
                		imageAdapter.addPhotos(paths);
                    	imageAdapter.notifyDataSetChanged();
                	}
                	break;
            }
        }
    }
	
    /**
     * Initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        // Set after initViews. topicName is only filled in when the intent action is
        // "topic.detail.activity".
        isTopicDetail = isTopicIntent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Judge if the activity is called from topic detail, If so, then load
     * the topic name, which is prepended to the description when publishing.
     * @return
     */
    private boolean isTopicIntent() {
    	boolean result = false;
    	// An intent without an action never counts as coming from the topic detail.
    	if (getIntent().getAction() == null) {
    		result = false;
    	} else {
    		result = getIntent().getAction().equals("topic.detail.activity");
    		if (result) {
    			topicName = getIntent().getExtras().getString("TopicName");
    		}
    	}
    	return result;
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

    /**
     * Report pause to analytics.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Report resume to analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
