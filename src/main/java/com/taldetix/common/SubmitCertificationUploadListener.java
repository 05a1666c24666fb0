/*
 * Bridges uploader callbacks to the certification activity. Success and failure are posted to
 * uploadHandler as messages, while progress is written straight to the progress dialog.
 */
package com.taldetix.common;

import android.os.Message;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.taldetix.util.UploadListener;

class SubmitCertificationUploadListener implements UploadListener {

	final SubmitCertificationActivity activity;

	SubmitCertificationUploadListener(SubmitCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String imageUrl) {
		Message message = activity.uploadHandler.obtainMessage();
		message.what = SubmitCertificationActivity.MSG_UPLOAD_SUCCESS;
		message.obj = imageUrl;
		message.sendToTarget();
	}

	@Override
	public void onProgress(String objectKey, int byteCount, int totalSize) {
		// Multiplying before dividing keeps small fractions from truncating to zero. For example,
		// 512 of 2048 bytes gives 512*100/2048 = 25.
		activity.progressDialog.setProgress(byteCount*100/totalSize);
	}

	@Override
	public void onFailure(String objectKey, OSSException ossException) {
		activity.uploadHandler.sendEmptyMessage(SubmitCertificationActivity.MSG_UPLOAD_FAILED);
	}

}
