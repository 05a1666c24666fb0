// Stand-in for the OSS SDK's transfer progress listener, fed by ProgressInputStream.
package com.alibaba.sdk.android.oss.callback;

public interface ProgressListener {

    /**
     * @param bytesThisRead bytes of this read
     * @param bytesReadSoFar bytes moved so far
     * @param totalBytes bytes to move in all (Content-Length)
     */
    void onProgress(int bytesThisRead, int bytesReadSoFar, int totalBytes);
}
