// Stand-in for the OSS SDK's download task: GETs the object (or a Range of it) into the request's
// local file on the executor and reports to the callback on that worker thread.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.GetCallback;
import com.alibaba.sdk.android.oss.callback.ProgressListener;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.Range;

import java.io.InterruptedIOException;

public class DownloadTask implements Runnable {
  private final FileRequest request;
  private final Range range;
  private final GetCallback callback;

  public DownloadTask(FileRequest request, GetCallback callback) {
    this(request, null, callback);
  }

  public DownloadTask(FileRequest request, Range range, GetCallback callback) {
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
      request.range = range;
      request.progressListener = new ProgressListener() {
        @Override
        public void onProgress(int bytesThisRead, int bytesReadSoFar, int totalBytes) {
          callback.onProgress(key, bytesReadSoFar, totalBytes);
        }
      };
      request.downloadFile(request.getFilePath());
      callback.onSuccess(key, request.getFilePath());
    } catch (OSSException e) {
      callback.onFailure(key, e);
    } catch (RuntimeException e) {
      callback.onFailure(key, new OSSException(request.bucketName, key, e));
    }
  }
}
