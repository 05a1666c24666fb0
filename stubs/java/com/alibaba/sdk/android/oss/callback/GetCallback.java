// Stand-in for the OSS SDK's download callback (called on a worker thread of the SDK).
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface GetCallback {

    /**
     * @param filePath the local file that now holds the object (or the requested range of it)
     */
    void onSuccess(String objectKey, String filePath);

    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);
}
