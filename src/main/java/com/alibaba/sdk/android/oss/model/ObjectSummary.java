package com.alibaba.sdk.android.oss.model;

/**
 * Object 摘要信息
 * <p>
 * 调用OSS列举文件接口，返回结果包含多个此对象，用于描述文件大致信息
 */
public class ObjectSummary {
    /**
     * Object名
     */
    private String key;
    /**
     * 实际内容的MD5
     */
    private String eTag;
    /**
     * 最后修改时间
     */
    private String lastModified;
    /**
     * 存储类型
     */
    private String storageClass;
    /**
     * 文件大小
     */
    private long size;

    /**
     * 获取文件名
     * @return 文件名
     */
    public String getKey() {
        return key;
    }

    /**
     * 设置文件大小
     * @param 文件大小
     */
    public void setSize(long size) {
        // Size is a long, unlike the int offsets in Range and DownloadRecorder, so objects over 2
        // GB fit here.
        this.size = size;
    }

    /**
     * 设置文件名
     * @param key
     *            文件名
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 获取ETag
     * @return ETag
     */
    public String getETag() {
        // The ETag is kept exactly as set; this class does not strip quotes or change case.
        return eTag;
    }

    /**
     * 设置Object的ETag
     * @param Object
     *            的ETag
     */
    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * 获取最后修改时间
     * @return 最后修改时间
     */
    public String getLastModified() {
        // Kept as a string, unlike ObjectMetadata, which holds Last-Modified as a Date.
        return lastModified;
    }

    /**
     * 设置最后修改时间
     * @param 最后修改时间
     */
    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * 获取存储类型
     * @return 存储类型
     */
    public String getStorageClass() {
        return storageClass;
    }

    /**
     * 设置存储类型
     * @param 存储类型
     */
    public void setStorageClass(String storageClass) {
        this.storageClass = storageClass;
    }

    /**
     * 获取文件大小
     * @return 文件大小
     */
    public long getSize() {
        return size;
    }

}
