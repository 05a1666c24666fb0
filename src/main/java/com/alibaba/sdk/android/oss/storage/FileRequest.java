/*
 * Moves object bodies between a local file path and the storage service, either on the calling
 * thread (downloadFile, putFile) or by queuing tasks on the shared executor that return a
 * TaskHandle around the current handle. The filePath field is shared state: uploadFile, getFile,
 * getFileAsync and downloadFile set it, and the upload, download and queued work read it, so
 * uploadFile must run before saveFile or putFile. The synchronous paths set the HTTP method, then
 * use the inherited buildRequest and sendRequest.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.GetCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OperationCode;
import com.alibaba.sdk.android.oss.model.Range;
import com.alibaba.sdk.android.oss.util.DateUtils;
import com.common.util.check.ArgumentCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;

public class FileRequest extends ObjectRequest {
  /**
   * Local path used both as the download destination and as the upload source; null until one of
   * the setters runs.
   */
  private String filePath;

  public FileRequest(StorageService service, String bucketName) {
    super(service, bucketName);
  }

  @Override
  public TaskHandle getObjectAsync(Range range, SaveCallback callback) {
    executor.execute(new ObjectTask(this, range, callback));
    return new TaskHandle(handle);
  }

  /**
   * Download to a local file on the executor.
   *
   * @param saveFilePath local file to write to
   */
  @Override
  public TaskHandle getFile(String saveFilePath, final GetCallback callback) {
    this.method = HttpMethod.GET;
    this.filePath = saveFilePath;

    executeGetFile(callback);

    return new TaskHandle(handle);
  }

  public TaskHandle getFileAsync(String saveFilePath, Range range, GetCallback callback) {
    this.filePath = saveFilePath;

    executor.execute(new DownloadTask(this, range, callback));
    return new TaskHandle(handle);
  }

  @Override
  protected void executeGetFile(final GetCallback callback) {
    // setHandle gives the task the same handle that the caller receives wrapped in its TaskHandle.
    OperationTask task = new OperationTask(this, OperationCode.GETFILE, callback, this.filePath);
    task.setHandle(handle);

    executor.execute(task);
  }

  protected void executeSaveFile(final SaveCallback callback) {
    // The inherited checkMd5 flag goes with the task so the upload can be checked against a
    // digest.
    OperationTask task = new OperationTask(this, OperationCode.SAVEFILE, callback, this.filePath,
        checkMd5);
    task.setHandle(handle);

    executor.execute(task);
  }

  @Override
  public TaskHandle saveFile(SaveCallback callback) {
    // No path is set here, so the path from an earlier uploadFile call is used.
    this.method = HttpMethod.PUT;

    executeSaveFile(callback);

    return new TaskHandle(handle);
  }

  @Override
  public TaskHandle getFileAsync(String saveFilePath, GetCallback callback) {
    this.filePath = saveFilePath;

    executor.execute(new DownloadTask(this, callback));
    return new TaskHandle(handle);
  }

  @Override
  public void downloadFile(String filePath) {
    this.method = HttpMethod.GET;
    this.filePath = filePath;
    writeResponseToFile();
  }

  @Override
  public TaskHandle saveFileAsync(final SaveCallback saveCallback) {
    executor.execute(new ObjectTask(this, saveCallback));
    return new TaskHandle(handle);
  }

  @Override
  public void uploadFile(String filePath, String contentType) throws FileNotFoundException {
    // A null content type becomes an empty string, and a missing file throws before filePath or
    // meta are changed.
    ArgumentCheck.checkNotEmpty(filePath, "The upload file path can't be empty");
    if (contentType == null) {
      contentType = "";
    }
    if (!new File(filePath).exists()) {
      throw new FileNotFoundException("the file doesn't exist.");
    }
    this.filePath = filePath;
    meta.setContentType(contentType);
  }

  @Override
  protected void writeResponseToFile() {

    // Runs on the caller's thread; an IOException while reading the body is wrapped in an
    // OSSException naming the bucket and key.
    HttpResponse response = sendRequest(buildRequest());

    try {
      DateUtils.writeToFile(response.getEntity().getContent(), filePath);
    } catch (IOException e) {
      throw new OSSException(bucketName, objectKey, e);
    }
  }

  protected void putFileContent() {
    // The cast assumes buildRequest yields an HttpPut, which putFile arranges by setting method to
    // PUT first.
    HttpPut request = (HttpPut) buildRequest();

    File uploadFile = new File(filePath);
    InputStream input;
    MessageDigest md = null;
    try {
      FileInputStream fileInput = new FileInputStream(uploadFile);
      if (checkMd5) {
        md = MessageDigest.getInstance("MD5");
        // The digest grows as the entity streams the file during sendRequest, so md is complete
        // only after the send.
        input = new DigestInputStream(fileInput, md);
      } else {
        input = fileInput;
      }
    } catch (Exception e) {
      // A failure opening the file or getting the MD5 algorithm is rethrown as OSSException.
      throw new OSSException(bucketName, objectKey, e);
    }

    // Content length is the file's size at this moment.
    InputStreamEntity entity = new InputStreamEntity(input, uploadFile.length());
    request.setEntity(entity);

    HttpResponse response = sendRequest(request);
    if (checkMd5) {
      // The response is checked against the digest of the bytes actually sent.
      DateUtils.verifyMd5(bucketName, objectKey, md, response);
    }
  }

  /**
   * Upload file to OSS with simple way
   *
   * @throws OSSException
   */
  @Override
  public void putFile() {
    this.method = HttpMethod.PUT;
    putFileContent();
  }

  @Override
  public String getFilePath() {
    return filePath;
  }

  @Override
  public String getLocalPath() {
    // Same value as getFilePath.
    return filePath;
  }

}
