package com.taldetix.util;

import com.alibaba.sdk.android.oss.model.OSSException;

/**
 * Hears how an {@link AliyunUploader} upload goes; called on the main thread.
 */
public interface UploadListener {

	/**
	 * @param url the stored object's key "<folder>/<file>"; shown under ApiUrls.IMAGE_BASE_URL
	 */
	void onSuccess(String url);

	/**
	 * @param byteCount bytes sent so far
	 * @param totalSize bytes to send in all
	 */
	void onProgress(String objectKey, int byteCount, int totalSize);

	void onFailure(String objectKey, OSSException ossException);
}
