package com.alibaba.sdk.android.oss.model;

import org.w3c.dom.Document;

/**
 * 用来存放HTTP返回之后的一些状态的类
 * 
 */
public class XmlResult {

    /**
     * 运行的返回状态码
     */
    private int statusCode;
    /**
     * Http请求的Request ID
     */
    private String requestId;
    /**
     * 对XML文件解析之后生成的XML树
     */
    private Document document;
    /**
     * OSS存放Bucket的集群的ID
     */
    private String hostId;
    /**
     * Owner的name
     */
    private String ownerName;
    /**
     * Owner的ID
     */
    private String ownerId;

    /**
     * 获取这次请求的Request ID
     * @return Request ID
     */
    public String getRequestId() {
        // Every field starts unset (0 or null) and changes only through the setters.
        return requestId;
    }

    /**
     * 设置这次请求的状态码
     * @param 请求的状态码
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 设置这次请求的Request ID
     * @param Request ID
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * 设置底层xml对象
     * @param xml对象
     */
    public void setDocument(Document document) {
        // Stores the Document reference, so later changes to the tree show through getDocument.
        this.document = document;
    }

    /**
     * 返回这次请求OSS集群的ID
     * @return host的ID
     */
    public String getHostId() {
        return hostId;
    }

    /**
     * 设置这次请求OSS集群的ID
     * @param host集群的ID
     */
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    /**
     * 获取Owner的name
     * @return Owner的name
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * 设置Owner的name
     * @param Owner的name
     */
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * 获取Owner的ID
     * @return Owner的ID
     */
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * 设置OWner的ID
     * @param OWner的ID
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * 获取xml对象
     * @return xml对象
     */
    public Document getDocument() {
        return document;
    }

    /**
     * 获取这次请求的详细状态码
     * @return 请求状态码
     */
    public int getStatusCode() {
        // Stays 0 until setStatusCode is called. Zero is not a real HTTP status, so it marks a
        // result that was never filled in.
        return statusCode;
    }
}
