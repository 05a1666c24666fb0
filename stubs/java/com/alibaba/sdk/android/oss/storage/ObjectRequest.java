// Stand-in for the OSS SDK's request on one object with a local file: uploads (PUT), downloads
// (GET, optionally a Range) and its metadata (HEAD, through an ObjectMetaRequest on the same key).
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.GetCallback;
import com.alibaba.sdk.android.oss.callback.MetadataCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.Range;

import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class ObjectRequest extends BaseObject {

  public ObjectRequest(StorageService service, String bucketName) {
    super(service, bucketName);
  }

  /** Uploads the given byte range of the local file as the object, on the executor. */
  public abstract TaskHandle getObjectAsync(Range range, SaveCallback callback);

  public abstract TaskHandle getFile(String saveFilePath, GetCallback callback);

  protected abstract void executeGetFile(GetCallback callback);

  public abstract TaskHandle saveFile(SaveCallback callback);

  public abstract TaskHandle getFileAsync(String saveFilePath, GetCallback callback);

  public abstract void downloadFile(String filePath);

  public abstract TaskHandle saveFileAsync(SaveCallback saveCallback);

  public abstract void uploadFile(String filePath, String contentType) throws FileNotFoundException;

  protected abstract void writeResponseToFile();

  public abstract void putFile();

  public abstract String getFilePath();

  public abstract String getLocalPath();

  @Override
  public void getMetadataAsync(MetadataCallback callback) {
    metaRequest().getMetadataAsync(callback);
  }

  @Override
  public List<BasicNameValuePair> getHeaders() {
    return metaRequest().getHeaders();
  }

  private ObjectMetaRequest metaRequest() {
    ObjectMetaRequest request = new ObjectMetaRequest(service, bucketName);
    request.setObjectKey(objectKey);
    return request;
  }
}
