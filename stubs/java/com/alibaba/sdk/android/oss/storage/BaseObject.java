// Stand-in for the OSS SDK's base of all object requests: builds the request for one object,
// signs it (see RequestSigner and AuthenticationType) and sends it on the shared client of
// HttpClientHolder.
package com.alibaba.sdk.android.oss.storage;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.MetadataCallback;
import com.alibaba.sdk.android.oss.callback.ProgressListener;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.CanonicalResourceBuilder;
import com.alibaba.sdk.android.oss.model.HttpClientHolder;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.ProgressInputStream;
import com.alibaba.sdk.android.oss.model.Range;
import com.alibaba.sdk.android.oss.util.DateUtils;
import com.alibaba.sdk.android.oss.util.DebugConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public abstract class BaseObject {
  private static final String TAG = "OSS";

  protected StorageService service;
  protected String bucketName;
  protected String objectKey;
  protected HttpMethod method = HttpMethod.GET;
  protected ObjectMetadata meta = new ObjectMetadata();
  protected ResponseMeta responseMeta = new ResponseMeta();
  protected boolean checkMd5 = true;
  /** Part of the object a GET asks for; null for all of it. */
  protected Range range;
  /** Told of every read of the body sent (PUT) or received (GET); null for none. */
  protected ProgressListener progressListener;
  /** Cancel flag shared with the TaskHandles of this request. */
  protected AtomicBoolean handle = new AtomicBoolean(false);
  protected Executor executor = HttpClientHolder.getExecutorService();

  public BaseObject(StorageService service, String bucketName) {
    this.service = service;
    this.bucketName = bucketName;
  }

  public void setObjectKey(String objectKey) {
    this.objectKey = objectKey;
  }

  public String getObjectKey() {
    return objectKey;
  }

  public abstract void getMetadataAsync(MetadataCallback callback);

  public abstract List<BasicNameValuePair> getHeaders();

  /**
   * The request for this object with the current method: PUT carries the headers of meta, GET the
   * Range header when a range is set; every request gets a Date header.
   */
  protected HttpUriRequest buildRequest() {
    String url = service.getEndpoint() + bucketName + "/" + encodeKey(objectKey);
    HttpUriRequest request;
    switch (method) {
      case PUT:
        request = new HttpPut(url);
        for (BasicNameValuePair header : meta.getHeaders()) {
          request.setHeader(header.getName(), header.getValue());
        }
        break;
      case HEAD:
        request = new HttpHead(url);
        break;
      default:
        request = new HttpGet(url);
        if (range != null && range.isValid()) {
          request.setHeader("Range", range.toString());
        }
        break;
    }
    DateUtils.addDateHeader(request);
    return request;
  }

  /**
   * Signs and sends the request. A PUT's or HEAD's response body is consumed here; a GET's is left
   * for the caller to read (and counted through progressListener).
   *
   * @throws OSSException on an I/O error or an answer of 300 or above (with the server's error code
   *           and message when it sends an XML error body)
   */
  protected HttpResponse sendRequest(HttpUriRequest request) {
    try {
      if (service.getAuthenticationType() == AuthenticationType.FEDERATION_TOKEN) {
        request.setHeader("x-oss-security-token", service.getSecurityToken());
      }
      request.setHeader("Authorization", service.getSigner().sign(request.getMethod(),
          headerValue(request, "Content-MD5"), headerValue(request, "Content-Type"),
          headerValue(request, "Date"), canonicalizedOSSHeaders(request), canonicalizedResource()));
      if (progressListener != null && request instanceof HttpEntityEnclosingRequest) {
        HttpEntityEnclosingRequest upload = (HttpEntityEnclosingRequest) request;
        HttpEntity entity = upload.getEntity();
        upload.setEntity(new InputStreamEntity(countingStream(entity.getContent(),
            entity.getContentLength()), entity.getContentLength()));
      }
      if (DebugConfig.isDebugEnabled()) {
        Log.d(TAG, request.getMethod() + " " + request.getURI());
      }

      HttpResponse response = HttpClientHolder.getHttpClient().execute(request);
      responseMeta.setHeaders(response.getAllHeaders());
      int status = response.getStatusLine().getStatusCode();
      if (DebugConfig.isDebugEnabled()) {
        Log.d(TAG, "-> " + response.getStatusLine());
      }
      if (status >= 300) {
        throw new IOException(describeError(response, status));
      }
      HttpEntity body = response.getEntity();
      if (method != HttpMethod.GET) {
        EntityUtils.consume(body);
      } else if (progressListener != null && body != null) {
        response.setEntity(new InputStreamEntity(countingStream(body.getContent(),
            body.getContentLength()), body.getContentLength()));
      }
      return response;
    } catch (IOException e) {
      throw new OSSException(bucketName, objectKey, e);
    }
  }

  private InputStream countingStream(InputStream input, long length) {
    ProgressInputStream stream = new ProgressInputStream(input, progressListener, (int) length);
    stream.setCancelFlag(handle);
    return stream;
  }

  /** "/bucket/key", the resource the signature covers. */
  private String canonicalizedResource() {
    CanonicalResourceBuilder builder = new CanonicalResourceBuilder();
    builder.setResource("/" + bucketName + "/" + objectKey);
    return builder.buildCanonicalizedResource();
  }

  /** The x-oss-* headers, names lowercased and sorted, each as "name:value\n". */
  private static String canonicalizedOSSHeaders(HttpUriRequest request) {
    Map<String, String> ossHeaders = new TreeMap<String, String>();
    for (Header header : request.getAllHeaders()) {
      String name = header.getName().toLowerCase(Locale.US);
      if (name.startsWith("x-oss-")) {
        ossHeaders.put(name, header.getValue().trim());
      }
    }
    StringBuilder result = new StringBuilder();
    for (Map.Entry<String, String> entry : ossHeaders.entrySet()) {
      result.append(entry.getKey()).append(':').append(entry.getValue()).append('\n');
    }
    return result.toString();
  }

  private static String headerValue(HttpUriRequest request, String name) {
    Header header = request.getFirstHeader(name);
    return header == null ? "" : header.getValue();
  }

  /** Each path segment of the key URL-encoded, the "/" between them kept. */
  private static String encodeKey(String key) {
    try {
      return URLEncoder.encode(key, "UTF-8").replace("+", "%20").replace("%2F", "/");
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** "HTTP <status>" plus Code and Message of an OSS XML error body, if there is one. */
  private static String describeError(HttpResponse response, int status) {
    String text = "HTTP " + status;
    HttpEntity body = response.getEntity();
    if (body == null) {
      return text;
    }
    try {
      Document document = HttpClientHolder.getDocumentBuilderFactory().newDocumentBuilder()
          .parse(body.getContent());
      text += " " + elementText(document, "Code") + ": " + elementText(document, "Message");
    } catch (Exception notXml) {
      // the answer has no OSS error body; the status says it all
    } finally {
      EntityUtils.consumeQuietly(body);
    }
    return text;
  }

  private static String elementText(Document document, String name) {
    NodeList nodes = document.getElementsByTagName(name);
    return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
  }
}
