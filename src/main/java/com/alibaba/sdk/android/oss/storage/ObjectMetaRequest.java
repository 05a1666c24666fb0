/*
 * Fetches an object's metadata with a HEAD request, either queued on the executor as a META
 * operation that reports to a callback, or sent synchronously to return the header list.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.MetadataCallback;
import com.alibaba.sdk.android.oss.model.OperationCode;
import com.alibaba.sdk.android.oss.util.DateUtils;
import com.alibaba.sdk.android.oss.util.DebugConfig;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class ObjectMetaRequest extends BaseObject {

  public ObjectMetaRequest(StorageService service, String bucketName) {
    super(service, bucketName);
  }

  @Override
  public void getMetadataAsync(MetadataCallback callback) {
    this.method = HttpMethod.HEAD;
    executor.execute(new OperationTask(this, OperationCode.META, callback));
  }

  @Override
  public List<BasicNameValuePair> getHeaders() {
    // The method is set before buildRequest so a HEAD request is built; the list is read from
    // responseMeta rather than from sendRequest's return value.
    method = HttpMethod.HEAD;
    HttpUriRequest request = buildRequest();
    if (DebugConfig.isDebugEnabled()) {
      DateUtils.addDateHeader(request);
    }

    sendRequest(request);

    return responseMeta.getHeaderList();
  }

}
