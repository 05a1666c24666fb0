/*
 * Tests AliyunUploader against the test server's object storage, and a FileRequest used directly
 * for ranged download and metadata. The upload helper sets a listener, starts the upload and waits
 * until a callback has written a result. Success writes "ok <key>" and failure writes "failed
 * <key>: <message>". JUnit makes a new instance for each test, so result starts null every time.
 * One test overrides the secret through a system property and clears it in finally.
 */
package com.taldetix.util;

import static com.taldetix.TestServer.server;
import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.callback.GetCallback;
import com.alibaba.sdk.android.oss.callback.MetadataCallback;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.Range;
import com.alibaba.sdk.android.oss.storage.FileRequest;
import com.alibaba.sdk.android.oss.storage.StorageService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uploads through the OSS slice to the stand-in storage; the slice's ranged GET and HEAD. */
@RunWith(RobolectricTestRunner.class)
public class AliyunUploaderTest {

	/**
	 * Volatile because the listener writes it on a callback thread while until polls it.
	 */
	private volatile String result;

	private final UploadListener listener = new UploadListener() {
		public void onSuccess(String url) {
			// The value passed here is the object key inside the bucket, such as "pic/a b.jpg".
			result = "ok " + url;
		}

		public void onProgress(String objectKey, int byteCount, int totalSize) {
		}

		public void onFailure(String objectKey, OSSException e) {
			result = "failed " + objectKey + ": " + e.getMessage();
		}
	};

	private String upload(String folder, String name, byte[] data) {
		// The listener is set again on every call, so each test's callbacks reach the result of
		// its own instance.
		AliyunUploader uploader = AliyunUploader.getInstance(RuntimeEnvironment.getApplication());
		uploader.setUploadListener(listener);
		uploader.upload(folder, name, data);
		until(() -> result != null);
		return result;
	}

	@Test
	public void uploadedObjectIsServedAsImage() throws Exception {
		byte[] data = "picture bytes".getBytes("UTF-8");
		assertEquals("ok pic/a b.jpg", upload("pic", "a b.jpg", data));
		// Stored keys are the bucket name, a slash and the object key; the content type follows
		// from the .jpg name.
		assertEquals("image/jpeg", server().store.objects.get("taldetix/pic/a b.jpg").contentType);
		// The space in the name is percent-encoded in the image URL. The suffix after @ must still
		// return the uploaded bytes unchanged.
		try (InputStream in = new URL(ApiUrls.IMAGE_BASE_URL + "pic/a%20b.jpg@100w_100h_80Q.jpg").openStream()) {
			assertArrayEquals(data, in.readAllBytes());
		}
	}

	@Test
	public void wrongSecretIsRefused() {
		// The property replaces the signing secret. It is cleared in finally so later uploads sign
		// correctly even if the assertion fails.
		System.setProperty("taldetix.oss.accessKeySecret", "wrong");
		try {
			String answer = upload("pic", "forged.jpg", new byte[] {1, 2, 3});
			assertTrue(answer, answer.startsWith("failed pic/forged.jpg: ") && answer.contains("403 SignatureDoesNotMatch"));
		} finally {
			System.clearProperty("taldetix.oss.accessKeySecret");
		}
		// A refused upload stores nothing under the key.
		assertTrue(!server().store.objects.containsKey("taldetix/pic/forged.jpg"));
	}

	@Test
	public void sliceDownloadsARangeAndReadsMetadata() throws Exception {
		upload("pic", "range.jpg", "0123456789".getBytes("UTF-8"));
		StorageService service = new StorageService(ApiUrls.OSS_ENDPOINT, AuthenticationType.ORIGIN_AKSK,
				new AliyunUploader.AccessKeySigner("taldetix-oss-key", "taldetix-oss-secret"), null);
		FileRequest request = new FileRequest(service, ApiUrls.OSS_BUCKET);
		request.setObjectKey("pic/range.jpg");
		final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "range.part");
		// Slot 0 takes the download's file path or exception, and slot 1 takes the metadata
		// headers or exception.
		final Object[] answers = new Object[2];
		// The range is inclusive: bytes 2 to 5 of "0123456789" are "2345", four bytes.
		request.getFileAsync(file.getPath(), new Range(2, 5), new GetCallback() {
			public void onSuccess(String objectKey, String filePath) {
				answers[0] = filePath;
			}

			public void onProgress(String objectKey, int byteCount, int totalSize) {
			}

			public void onFailure(String objectKey, OSSException e) {
				answers[0] = e;
			}
		});
		request.getMetadataAsync(new MetadataCallback() {
			public void onSuccess(String objectKey, List<BasicNameValuePair> headers) {
				answers[1] = headers;
			}

			public void onFailure(String objectKey, OSSException e) {
				answers[1] = e;
			}
		});
		// Both requests run at once, so the test waits for both slots.
		until(() -> answers[0] != null && answers[1] != null);
		assertEquals(file.getPath(), answers[0]);
		assertEquals("2345", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		String headers = answers[1].toString().toLowerCase();
		// Metadata describes the whole object, so content-length is 10, not the 4 downloaded
		// bytes.
		assertTrue(headers, headers.contains("content-length=10") && headers.contains("etag=\"781e5e245d69b566979b86e28d23f2c7\""));
	}
}
