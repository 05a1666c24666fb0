// Stand-in for the OSS SDK's exception type: any failure of a storage request (I/O, HTTP error
// status, MD5 mismatch), naming the bucket and object it concerns.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public OSSException(String bucketName, String objectKey, Exception cause) {
        super("/" + bucketName + "/" + objectKey + ": " + cause.getMessage(), cause);
    }
}
