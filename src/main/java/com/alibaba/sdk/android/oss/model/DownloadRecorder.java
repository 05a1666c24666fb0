/*
 * Records resumable-download state: a byte offset into the object and its Last-Modified string. It
 * is Serializable with a fixed serialVersionUID, which keeps serialized copies compatible while
 * the field layout matches.
 */
package com.alibaba.sdk.android.oss.model;

import java.io.Serializable;

/**
 * 下载记录对象
 * <p>
 */
public class DownloadRecorder implements Serializable {
    private static final long serialVersionUID = 201503161032L;

    private String lastModifiedTime = null;
    /**
     * Byte offset held as an int, so it covers offsets only up to Integer.MAX_VALUE.
     */
    private int breakPoint;
    /**
     * 创建记录对象
     * @param breakpoint
     *            断点位置
     * @param modifyTime
     *            下载对象Last-Modified
     */

    public DownloadRecorder(int breakpoint, String modifyTime){
        this.lastModifiedTime = modifyTime;
        this.breakPoint = breakpoint;
    }

    /**
     * 清除记录
     */
    public void clear() {
        // Resets to the fresh-start state: offset 0 and no Last-Modified value.
        this.breakPoint = 0;
        this.lastModifiedTime = null;
    }
    
    /**
     * 获取断点位置
     * @return bytes位置偏移
     */
    public int getBreakPoint(){
        return breakPoint;
    }
    
    /**
     * 获取下载下载对象Last-Modified
     * @return 下载下载对象Last-Modified
     */
    public String getLastModifiedTime(){
        return lastModifiedTime;
    }
    
    /**
     * 设置断点位置
     * @param breakpoint 设置断点位置
     */
    public void setBreakPoint(int breakpoint){
        this.breakPoint = breakpoint;
    }

    /**
     * 记录下载下载对象Last-Modified
     * @param modifyTime 下载对象Last-Modified
     */
    public void setLastModifiedTime(String modifyTime){
        this.lastModifiedTime = modifyTime;
    }
}
