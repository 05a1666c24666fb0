package com.taldetix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.RequestSigner;
import com.alibaba.sdk.android.oss.storage.FileRequest;
import com.alibaba.sdk.android.oss.storage.StorageService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads bytes as the object "<folder>/<file>" of bucket ApiUrls.OSS_BUCKET at
 * ApiUrls.OSS_ENDPOINT, through the bundled OSS slice (a signed PUT checked against the MD5 the
 * server answers). The key pair is a setting: system properties "taldetix.oss.accessKeyId" and
 * "taldetix.oss.accessKeySecret" (defaults: the stand-in server's pair). One instance for the app;
 * the listener set last hears of each upload started after it, on the main thread.
 */
public class AliyunUploader {

	private static AliyunUploader instance;

	private final Context context;
	private final StorageService service;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private UploadListener uploadListener;

	private AliyunUploader(Context context) {
		this.context = context.getApplicationContext();
		RequestSigner signer = new AccessKeySigner(
				System.getProperty("taldetix.oss.accessKeyId", "taldetix-oss-key"),
				System.getProperty("taldetix.oss.accessKeySecret", "taldetix-oss-secret"));
		service = new StorageService(ApiUrls.OSS_ENDPOINT, AuthenticationType.ORIGIN_AKSK, signer, null);
	}

	public static synchronized AliyunUploader getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new AliyunUploader(context);
		}
		return instance;
	}

	public void setUploadListener(UploadListener uploadListener) {
		this.uploadListener = uploadListener;
	}

	/**
	 * Starts the upload and returns; the listener hears onProgress, then onSuccess("folder/file")
	 * or onFailure.
	 */
	public void upload(String folder, String fileName, byte[] data) {
		String objectKey = folder + "/" + fileName;
		UploadCallback callback = new UploadCallback(uploadListener);
		FileRequest request = new FileRequest(service, ApiUrls.OSS_BUCKET);
		request.setObjectKey(objectKey);
		try {
			// the slice uploads from a file: the bytes wait in the cache folder until it is done
			callback.file = File.createTempFile("upload", ".tmp", context.getCacheDir());
			FileOutputStream output = new FileOutputStream(callback.file);
			try {
				output.write(data);
			} finally {
				output.close();
			}
			request.uploadFile(callback.file.getPath(), URLConnection.guessContentTypeFromName(fileName));
		} catch (IOException e) {
			callback.onFailure(objectKey, new OSSException(ApiUrls.OSS_BUCKET, objectKey, e));
			return;
		}
		request.saveFile(callback);
	}

	/**
	 * Hands the slice's callbacks (on its worker threads) to the listener on the main thread and
	 * removes the waiting file when the upload ends.
	 */
	private class UploadCallback implements SaveCallback {
		final UploadListener listener;
		File file;

		UploadCallback(UploadListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(final String objectKey) {
			file.delete();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess(objectKey);
				}
			});
		}

		@Override
		public void onProgress(final String objectKey, final int byteCount, final int totalSize) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onProgress(objectKey, byteCount, totalSize);
				}
			});
		}

		@Override
		public void onFailure(final String objectKey, final OSSException ossException) {
			if (file != null) {
				file.delete();
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onFailure(objectKey, ossException);
				}
			});
		}
	}

	/**
	 * Signs with a fixed key pair (AuthenticationType.ORIGIN_AKSK): the Authorization value
	 * "OSS <keyId>:" + Base64(HMAC-SHA1(secret, VERB\nContent-MD5\nContent-Type\nDate\n
	 * + canonicalized x-oss- headers + canonicalized resource)).
	 */
	static class AccessKeySigner extends RequestSigner {
		private final String accessKeyId;
		private final String accessKeySecret;

		AccessKeySigner(String accessKeyId, String accessKeySecret) {
			this.accessKeyId = accessKeyId;
			this.accessKeySecret = accessKeySecret;
		}

		@Override
		public String sign(String method, String contentMD5, String contentType, String date,
				String canonicalizedOSSHeaders, String canonicalizedResource) {
			String stringToSign = method + "\n" + contentMD5 + "\n" + contentType + "\n" + date + "\n"
					+ canonicalizedOSSHeaders + canonicalizedResource;
			try {
				Mac mac = Mac.getInstance("HmacSHA1");
				mac.init(new SecretKeySpec(accessKeySecret.getBytes("UTF-8"), "HmacSHA1"));
				return "OSS " + accessKeyId + ":"
						+ Base64.encodeToString(mac.doFinal(stringToSign.getBytes("UTF-8")), Base64.NO_WRAP);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
