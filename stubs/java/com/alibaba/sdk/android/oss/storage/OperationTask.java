// Stand-in for the OSS SDK's queued operation: runs one request on the executor (download to a
// file, upload of a file, metadata) and reports to its callback on that worker thread.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.GetCallback;
import com.alibaba.sdk.android.oss.callback.MetadataCallback;
import com.alibaba.sdk.android.oss.callback.ProgressListener;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OperationCode;

import java.io.InterruptedIOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class OperationTask implements Runnable {
  private final BaseObject request;
  private final OperationCode code;
  private GetCallback getCallback;
  private SaveCallback saveCallback;
  private MetadataCallback metadataCallback;
  private String filePath;
  private boolean checkMd5;
  private AtomicBoolean handle;

  public OperationTask(BaseObject request, OperationCode code, GetCallback callback,
      String filePath) {
    this.request = request;
    this.code = code;
    this.getCallback = callback;
    this.filePath = filePath;
  }

  public OperationTask(BaseObject request, OperationCode code, SaveCallback callback,
      String filePath, boolean checkMd5) {
    this.request = request;
    this.code = code;
    this.saveCallback = callback;
    this.filePath = filePath;
    this.checkMd5 = checkMd5;
  }

  public OperationTask(BaseObject request, OperationCode code, MetadataCallback callback) {
    this.request = request;
    this.code = code;
    this.metadataCallback = callback;
  }

  public void setHandle(AtomicBoolean handle) {
    this.handle = handle;
  }

  @Override
  public void run() {
    final String key = request.getObjectKey();
    try {
      if (handle != null && handle.get()) {
        throw new OSSException(request.bucketName, key, new InterruptedIOException("canceled"));
      }
      switch (code) {
        case GETFILE:
          request.range = null;
          request.progressListener = new ProgressListener() {
            @Override
            public void onProgress(int bytesThisRead, int bytesReadSoFar, int totalBytes) {
              getCallback.onProgress(key, bytesReadSoFar, totalBytes);
            }
          };
          ((ObjectRequest) request).writeResponseToFile();
          getCallback.onSuccess(key, filePath);
          break;
        case SAVEFILE:
          request.checkMd5 = checkMd5;
          request.progressListener = new ProgressListener() {
            @Override
            public void onProgress(int bytesThisRead, int bytesReadSoFar, int totalBytes) {
              saveCallback.onProgress(key, bytesReadSoFar, totalBytes);
            }
          };
          ((ObjectRequest) request).putFile();
          saveCallback.onSuccess(key);
          break;
        case META:
          metadataCallback.onSuccess(key, request.getHeaders());
          break;
        default:
          break;
      }
    } catch (RuntimeException e) {
      OSSException error = e instanceof OSSException ? (OSSException) e
          : new OSSException(request.bucketName, key, e);
      if (getCallback != null) {
        getCallback.onFailure(key, error);
      } else if (saveCallback != null) {
        saveCallback.onFailure(key, error);
      } else {
        metadataCallback.onFailure(key, error);
      }
    }
  }
}
