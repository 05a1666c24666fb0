/*
 * Wraps a stream so that each successful read is reported to a ProgressListener with the chunk
 * size, the running total and the expected total. Once a shared cancel flag is set, the stream
 * closes and throws InterruptedIOException. Every read path ends in read(byte[], int, int), where
 * the check and the counting happen.
 */
package com.alibaba.sdk.android.oss.model;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.concurrent.atomic.AtomicBoolean;

import com.alibaba.sdk.android.oss.callback.ProgressListener;

/**
 * 继承自InputStream，在上传流及下载流中，报告信息的传输进度
 * 
 */
public class ProgressInputStream extends FilterInputStream {

    private ProgressListener listener;////存储用户设置的ProgressListener
    private int bytesRead = 0;////已经成功读取的字节数
    private int totalBytes = 0;////需要上传/下载的字节总数

    private AtomicBoolean cancelFlag = null;////请求取消标记

    public ProgressInputStream(InputStream in, ProgressListener listener,
            int totalBytes) {
        super(in);
        this.listener = listener;
        this.totalBytes = totalBytes;
    }

    public ProgressInputStream(InputStream in, ProgressListener listener,
            int bytesRead, int totalBytes) {
        super(in);
        this.listener = listener;
        // Starting count for a resumed transfer, so the reported totals continue from the earlier
        // offset.
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
    }

    public void setCancelFlag(AtomicBoolean canceled) {
        this.cancelFlag = canceled;
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        int ret = read(b, 0, 1);
        if (ret != -1) {
            // Masks the signed byte to 0..255, so byte -1 becomes 255 and never collides with the
            // end-of-stream -1.
            ret = b[0] & 0xFF;
        }
        return ret;
    }

    @Override
    public int read(byte[] b) throws IOException {
        // FilterInputStream forwards this call to read(b, 0, b.length), which is the override
        // below, so cancellation and progress still apply.
        return super.read(b);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
	    
        // The flag is checked before each read, so cancellation takes effect at the next call, not
        // during a read that is already blocking.
        if (cancelFlag != null && cancelFlag.get()) {
            super.close();
            throw new InterruptedIOException();
        }
        
        int ret = super.read(buffer, offset, length);

        if (ret != -1) {
            bytesRead += ret;
            // The listener must be non-null once data arrives. End of stream (-1) is neither
            // counted nor reported.
            listener.onProgress(ret, bytesRead, totalBytes);
        }

        return ret;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (cancelFlag != null && cancelFlag.get()) {
            super.close();
            throw new InterruptedIOException();
        }
        // Skipped bytes are neither added to bytesRead nor reported.
        return super.skip(byteCount);
    }
}
