// Stand-in for the OSS SDK's metadata (HEAD) callback (called on a worker thread of the SDK).
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public interface MetadataCallback {

    /**
     * @param headers the object's response headers (Content-Length, Content-Type, ETag,
     *            Last-Modified, x-oss-meta-*, ...)
     */
    void onSuccess(String objectKey, List<BasicNameValuePair> headers);

    void onFailure(String objectKey, OSSException ossException);
}
