package com.alibaba.sdk.android.oss.model;

/**
 * HTTP请求签名对象
 * <p>
 * 签名需要以下信息：HTTP请求类型，HTTP请求的数据内容的MD5，Content类型，请求时间，OSS请求头，请求资源
 * 
 */
public abstract class RequestSigner {

    /**
     * 对字符串进行签名
     * @param method
     *            HTTP请求类型
     * @param contentMD5
     *            HTTP单元的MD5内容
     * @param contentType
     *            HTTP单元实际内容的MIME类型
     * @param date
     *            请求时间
     * @param canonicalizedOSSHeaders
     *            OSS特定的HTTP请求头
     * @param canonicalizedResource
     *            特定OSS资源签名
     * @return 返回签名信息字符串
     */
    public abstract String sign(String method, String contentMD5, String contentType, String date,
            String canonicalizedOSSHeaders, String canonicalizedResource);

}
