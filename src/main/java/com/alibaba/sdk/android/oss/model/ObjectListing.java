package com.alibaba.sdk.android.oss.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Bucket内对象列表结果
 * <p>
 * 列举Bucket内部分或全部的Object{@link ObjectSummary}
 * <p>
 * 每次调用列举Object接口，返回当前符合条件{@link #objectSummaries}内容
 * 如果当前列举条件有更多结果，{@link #isTruncated()}返回true，同时{@link #nextMarker}返回下一次列举的起始位置。
 * 用户可以通过这个方法循环列举全部Object
 * 
 */
public class ObjectListing {
    /**
     * 列举Bucket名
     */
    private String bucketName;
    /**
     * 列举请求前缀
     */
    private String prefix;
    /**
     * 列举请求列举的起始位置
     */
    private String marker;
    /**
     * 列举请求指定的最大列举数
     */
    private int maxKeys;
    /**
     * 当列举数目大于一次列举的上限数目时，会返回下一次列举的起始位置
     */
    private String nextMarker;
    /**
     * 标识是否列举数目大于最大列举数目
     */
    private boolean truncated;
    /**
     * 列举请求指定的分隔符
     */
    private String delimiter;
    /**
     * 列举结果{@link ObjectSummary}的列表
     */
    private List<ObjectSummary> objectSummaries = new ArrayList<ObjectSummary>();

    /**
     * 返回列表所属的Bucket名
     * @return 列举列表所属的Bucket名
     */
    public String getBucketName() {
        return bucketName;
    }

    /**
     * 设置最大列举次数
     * @param 列举次数
     */
    public void setMaxKeys(int maxKeys) {
        // This records the limit given in the request; nothing here checks the summaries list
        // against it.
        this.maxKeys = maxKeys;
    }

    /**
     * 设置列举列表所属的Bucket
     * @param 列举结果所属的Bucket名
     */
    public void setBucketName(String bucketname) {
        this.bucketName = bucketname;
    }

    /**
     * 设置返回的对象列表
     * @param 返回的对象列表
     */
    public void setObjectSummaries(List<ObjectSummary> objectSummaries) {
        // The reference is stored as given. Passing null makes getObjectSummaries return null
        // instead of the default empty list.
        this.objectSummaries = objectSummaries;
    }

    /**
     * 设置列举结果是否被截断
     * @param 是否被截断结果
     */
    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    /**
     * 设置列举请求前缀
     * @param prefix
     *            列举请求前缀
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 获取 列举请求前缀
     * @return 列举请求前缀
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * 获取列举请求的起始位置
     * @return 列举请求起始位置
     */
    public String getMarker() {
        return marker;
    }

    /**
     * 设置列举请求起始位置
     * @param marker
     *            起始位置
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * 获取本次列举请求的最大返回数
     * @return 本次列举请求的最大返回数
     */
    public int getMaxKeys() {
        return maxKeys;
    }

    /**
     * 设置分隔符
     * @param delimiter
     *            分隔符
     */
    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    /**
     * 获取分隔符
     * @return 分隔符
     */
    public String getDelimiter() {
        return delimiter;
    }

    /**
     * 设置“下一次列举起始位置
     * @param nextMarker
     *            下一次起始位置
     */
    public void setNextMarker(String nextMarker) {
        // Use this as the marker of the next request while isTruncated() is true.
        this.nextMarker = nextMarker;
    }

    /**
     * 获取 对象列表
     * @return 列举到的对象列表
     */
    public List<ObjectSummary> getObjectSummaries() {
        // Returns the live list, not a copy, so changes made by the caller appear in this listing.
        return objectSummaries;
    }

    /**
     * 获取 下一次列举的起始位置
     * @return 下一次列举的起始位置
     */
    public String getNextMarker() {
        return nextMarker;
    }

    /**
     * 返回列举结果是否被部分列出
     * @return 列举结果是否被部分列出
     */
    public boolean isTruncated() {
        // To list everything, repeat the request with getNextMarker() as the marker until this
        // returns false.
        return truncated;
    }
}
