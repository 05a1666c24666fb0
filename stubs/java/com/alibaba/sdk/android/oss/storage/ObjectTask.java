// Stand-in for the OSS SDK's upload task: PUTs the request's local file (or one byte range of it)
// as the object on the executor and reports to the callback on that worker thread.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.ProgressListener;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.Range;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;

public class ObjectTask implements Runnable {
  private final FileRequest request;
  private final Range range;
  private final SaveCallback callback;

  public ObjectTask(FileRequest request, SaveCallback callback) {
    this(request, null, callback);
  }

  public ObjectTask(FileRequest request, Range range, SaveCallback callback) {
    this.request = request;
    this.range = range;
    this.callback = callback;
  }

  @Override
  public void run() {
    final String key = request.getObjectKey();
    try {
      if (request.handle.get()) {
        throw new OSSException(request.bucketName, key, new InterruptedIOException("canceled"));
      }
      request.progressListener = new ProgressListener() {
        @Override
        public void onProgress(int bytesThisRead, int bytesReadSoFar, int totalBytes) {
          callback.onProgress(key, bytesReadSoFar, totalBytes);
        }
      };
      if (range == null) {
        request.putFile();
      } else {
        putRange();
      }
      callback.onSuccess(key);
    } catch (OSSException e) {
      callback.onFailure(key, e);
    } catch (RuntimeException e) {
      callback.onFailure(key, new OSSException(request.bucketName, key, e));
    }
  }

  /** Sends bytes start..end of the file (HTTP range rules: -1 leaves that end open). */
  private void putRange() {
    File file = new File(request.getFilePath());
    long length = file.length();
    long first = range.getStart() == Range.UNSPECIFIED ? length - range.getEnd() : range.getStart();
    long last = range.getStart() == Range.UNSPECIFIED || range.getEnd() == Range.UNSPECIFIED
        ? length - 1 : range.getEnd();
    request.method = HttpMethod.PUT;
    HttpPut put = (HttpPut) request.buildRequest();
    try {
      InputStream input = new FileInputStream(file);
      // a file stream skips exactly the count asked for
      input.skip(first);
      put.setEntity(new InputStreamEntity(input, last - first + 1));
    } catch (IOException e) {
      throw new OSSException(request.bucketName, request.getObjectKey(), e);
    }
    request.sendRequest(put);
  }
}
