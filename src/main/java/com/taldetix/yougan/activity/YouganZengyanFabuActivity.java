/*
 * Lets the user write a post with one photo and publish it. Publishing is a chain: a publish click
 * shows the dialog and hides the button; uploadImage sends the chosen bitmap through
 * AliyunUploader; onSuccess receives the uploaded image URL and publishPost sends the post;
 * PublishResultTask reports the outcome. Upload failure and both publish outcomes reach
 * resultHandler as one of the three MSG_ codes, and UploadResultHandler then restores the dialog
 * and button. Only the no-bitmap case in uploadImage restores them directly.
 */
package com.taldetix.yougan.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.util.AliyunUploader;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.BitmapUtils;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.util.UploadListener;
import com.taldetix.photo.PhotoImplActivity;
import com.taldetix.widget.ProgressDialogHelper;

public class YouganZengyanFabuActivity extends PhotoImplActivity implements View.OnClickListener, UploadListener {
    /**
     * Message codes shared with UploadResultHandler and PublishResultTask; they must stay
     * distinct.
     */
    static final int MSG_UPLOAD_FAILED = 1;
    static final int MSG_PUBLISH_SUCCESS = 2;
    static final int MSG_PUBLISH_FAILED = 3;
    private RelativeLayout contentLayout;
    private EditText contentInput;
    private ImageView pickImageButton;
    TextView publishButton;
    private String imageUrl;
    private AliyunUploader ossUploader = null;
    private ImageView photoPreview;
    /**
     * Latest bitmap from onImageCropped. It stays null until a photo is chosen, and uploadImage
     * reports that instead of uploading.
     */
    private Bitmap selectedBitmap;
    private ProgressDialog progressDialog;
    ProgressDialogHelper loadingDialog;
    /**
     * Created along with the field, so it exists before any upload or publish callback posts to
     * it.
     */
    Handler resultHandler = new UploadResultHandler(this);

    /**
     * With no bitmap, nothing is uploaded and the post is not sent; the screen is ready again.
     */
    private void uploadImage(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.show(this, "您未选择图片或图片已失效");
            loadingDialog.hide();
            publishButton.setVisibility(View.VISIBLE);
        } else {
            byte[] bytes = BitmapUtils.toBytes(bitmap);
            // The object name is built from the clock in milliseconds at upload time plus .jpg.
            ossUploader.upload("pic", System.currentTimeMillis() + ".jpg", bytes);
        }
    }

    private void publishPost(String ossUrl) {
        PublishResultTask task = new PublishResultTask(this, this);
        // Sends the uploaded image URL, the typed text and the saved Latitude and Longitude
        // preferences; channel, category and map type are fixed values.
        task.execute(new String[]{ApiUrls.PUBLISH_POST, "access_token",
                PreferencesHelper.getInstance(this).getString("access_token"), "channel_id", "2",
                "category_id", "0",
                "post_image", ossUrl,
                "post_title", contentInput.getText().toString(),
                "map_type", "2",
                "lat", PreferencesHelper.getInstance(this).getString("Latitude"),
                "lon", PreferencesHelper.getInstance(this).getString("Longitude")}
        );
    }


    @Override
    public void onImageCropped(Bitmap bitmap) {
        // Keeps the bitmap for the next publish and shows it as a preview; a later crop replaces
        // the earlier bitmap.
        selectedBitmap = bitmap;
        photoPreview.setImageBitmap(bitmap);
    }

    @Override
    public void onProgress(String objectKey, int current, int total) {
    }

    @Override
    public void onSuccess(String imageUrl) {
        // The uploaded image URL becomes the post_image parameter of the publish request.
        publishPost(imageUrl);
    }

    /**
     * An upload failure maps to MSG_UPLOAD_FAILED, "upload failed".
     */
    @Override
    public void onFailure(String objectKey, OSSException exception) {
        resultHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pick_image:
                // The chosen photo comes back later through onImageCropped or through the callback
                // set in onCreate.
                showPopup(contentLayout,false);
                break;
            case R.id.publish_button:
                // Only the text is checked here; the missing-photo case is caught later in
                // uploadImage.
                if (TextUtils.isEmpty(contentInput.getText().toString())) {
                    ToastUtil.show(this, "请输入有感内容");
                } else {
                    // Showing the dialog and hiding the button keeps a second publish from
                    // starting while one is running. UploadResultHandler, or the null path in
                    // uploadImage, undoes both.
                    loadingDialog.show();
                    publishButton.setVisibility(View.INVISIBLE);
                    uploadImage(selectedBitmap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yougan_fabu);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        contentLayout = (RelativeLayout) findViewById(R.id.body_layout);
        pickImageButton = (ImageView) findViewById(R.id.pick_image);
        pickImageButton.setOnClickListener(this);

        contentInput = (EditText) findViewById(R.id.yg_input);

        publishButton = (TextView) findViewById(R.id.publish_button);
        publishButton.setOnClickListener(this);

        // The shared uploader reports back to this activity, whose onSuccess and onFailure
        // continue the chain.
        ossUploader = AliyunUploader.getInstance(this);
        ossUploader.setUploadListener(this);
        photoPreview = (ImageView) findViewById(R.id.photo_preview);
        // Without cropping, the picked photo comes back through this callback.
        setCallback(new PickedPhotoCallback(this));

        // Loading dialog shown during upload and publish; it is hidden on every outcome.
        loadingDialog = new ProgressDialogHelper(this,"正在上传");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
