/*
 * Collects an object's HTTP headers and custom metadata and turns them into a header list for a
 * request. Setters fill standard fields such as content type, MD5 and dates. addXossMetadata adds
 * custom entries only when the key has the required prefix, and stores them through the
 * UserMetadataHolder base class. getHeaders emits the custom pairs first, then the non-null
 * standard fields, formatting dates with DateUtils.
 */
package com.alibaba.sdk.android.oss.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.alibaba.sdk.android.oss.util.DateUtils;

/**
 * 对于OSS中的一个Object，除了对应数据之外的属性集合。
 * <p>
 * 它包括Http标准属性(HTTP Headers)如：{@link #getContentType()}等 和用户自定义属性。
 * <p>
 * 用户自定义属性以userMetadata属性形式存在。它需要以前缀"x-oss-meta-"开头
 * <p>
 * 无此前缀的关键字将不在oss中保存
 * 
 */
public class ObjectMetadata extends UserMetadataHolder {

    /**
     * HTTP Header "Cache-Control": 指定该Object被下载时的网页的缓存行为
     */
    private String cacheControl = null;

    /**
     * HTTP Header "Content-Disposition": 指定该Object被下载时的名称
     */
    private String contentDisposition = null;

    /**
     * HTTP Header "Content-Encoding": 指定该Object被下载时的内容编码格式
     */
    private String contentEncoding = null;

    /**
     * 指定该Object被下载时的内容语言编码
     */
    private String contentLanguage = null;

    /**
     * HTTP Header "Content-MD5": 文件内容的MD5值
     */
    private String contentMD5 = null;

    /**
     * HTTP Header "Content-Type": 指定该Object被下载时的内容类型
     */
    private String contentType = null;

    /**
     * HTTP Header "ETag": 文件内容的ETag
     */
    private String eTag = null;

    /**
     * HTTP Header "Expires": 文件的过期时间
     */
    private Date expires = null;

    /**
     * HTTP Header "Last-Modified": 文件最后一次修改时间
     */
    private Date lastModified = null;

    /**
     * HTTP Header "Server": 服务器类型
     */
    private String server = null;

    /**
     * HTTP Header "Date": 服务器响应时间
     */
    private Date date = null;

    /**
     * 文件的存储类型
     */
    private String storageClass = null;

    /**
     * 获取Object的MetaData
     */
    public List<BasicNameValuePair> getHeaders() {

        // Builds a new list on each call, so callers may change it without affecting this object.
        List<BasicNameValuePair> result = new ArrayList<BasicNameValuePair>();

        // 用户自定义的MetaData
        for (Pair<String, String> p : getMetadataPairs()) {
            // Custom pairs come from getMetadataPairs with lowercased keys, in the base map's
            // unspecified order.
            result.add(new BasicNameValuePair(p.first, p.second));
        }

        // Each standard header is added only when its field is non-null, and the headers follow
        // the fixed order below.
        if (cacheControl != null) {
            // The name is sent as written, "Cache-control"; HTTP header names are
            // case-insensitive.
            result.add(new BasicNameValuePair(
                    "Cache-control", cacheControl));
        }

        if (contentDisposition != null) {
            result.add(new BasicNameValuePair(
                    "Content-Disposition", contentDisposition));
        }

        if (contentEncoding != null) {
            result.add(new BasicNameValuePair(
                    "Content-Encoding", contentEncoding));
        }

        if (contentLanguage != null) {
            result.add(new BasicNameValuePair(
                    "Content-Language", contentLanguage));
        }

        if (contentType != null) {
            result.add(new BasicNameValuePair(
                    "Content-Type", contentType));
        }

        // Content-MD5 is passed through as the string given to setContentMD5; nothing here
        // computes or checks it.
        if (contentMD5 != null) {
            result.add(new BasicNameValuePair(
                    "Content-MD5", contentMD5));
        }

        // Dates become header text through DateUtils.formatDate, and Expires and Last-Modified
        // below go through the same call.
        if (date != null) {
            result.add(new BasicNameValuePair(
                    "Date", DateUtils.formatDate(date)));
        }

        // ETag and Server are emitted whenever they are non-null, just like the headers above.
        if (eTag != null) {
            result.add(new BasicNameValuePair(
                    "ETag", eTag));
        }

        if (expires != null) {
            result.add(new BasicNameValuePair(
                    "Expires", DateUtils.formatDate(expires)));
        }

        if (lastModified != null) {
            result.add(new BasicNameValuePair(
                    "Last-Modified", DateUtils.formatDate(lastModified)));
        }

        if (server != null) {
            result.add(new BasicNameValuePair(
                    "Server", server));
        }

        // For example, with the custom key "X-OSS-Meta-Author" and content type "text/plain" set,
        // the list holds "x-oss-meta-author" first, then "Content-Type". storageClass is never
        // added.
        return result;
    }

    /**
     * 指定该Object被下载时的网页的缓存行为
     * @param cacheControl
     *            Object被下载时的网页的缓存行为
     */
    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    /**
     * 指定该Object的MD5摘要
     * @param MD5摘要
     */
    public void setContentMD5(String MD5) {
        this.contentMD5 = MD5;
    }

    /**
     * 设置自定义Object元数据，需要以"x-oss-meta-"开头。如果不以此为前缀
     * <p>
     * 上传Object至Bucket时，系统将忽略不以此为前缀的所有字段
     * <p>
     * 
     * @param key
     *            元数据键， 需要以"x-oss-meta-"开头
     * @param value
     *            元数据取值
     */
    public void addXossMetadata(String key, String value) {
        // The prefix test lowercases the key, so "X-OSS-Meta-Author" passes while "author" is
        // dropped without error. The key is stored as given and lowercased only on output. A null
        // key throws NullPointerException.
        if (key.toLowerCase().startsWith("x-oss-meta-")) {
            putUserMetadata(key, value);
        }
    }

    /**
     * 指定该Object的过期时间
     * @param 文件的过期时间
     */
    public void setExpires(Date expirationTime) {
        // Stored as a Date and turned into text only when getHeaders runs.
        this.expires = expirationTime;
    }

    /**
     * 指定Object被下载时的名称 {@link #getContentDisposition()}.
     * @param disposition
     *            指定Object被下载时的名称
     */
    public void setContentDisposition(String disposition) {
        this.contentDisposition = disposition;
    }

    /**
     * 指定该Object被下载时的内容编码格式 {@link #getContentEncoding()}.
     * @param encoding
     *            返回Object时的内容编码格式
     */
    public void setContentEncoding(String encoding) {
        this.contentEncoding = encoding;
    }

    /**
     * 指定Object被下载时的内容语言编码 {@link #getContentLanguage()}.
     * @param language
     *            返回Object时的内容语言编码
     */
    public void setContentLanguage(String language) {
        this.contentLanguage = language;
    }

    /**
     * 指定该Object被下载时的内容类型 {@link #getContentType()}.
     * @param type
     *            返回Object时的内容类型
     */
    public void setContentType(String type) {
        this.contentType = type;
    }

    /**
     * 手动设置Object的ETag {@link #getETag()}.
     * @param eTag
     *            Object的ETag
     */
    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * 设置服务器类型 {@link #getServer()}.
     * @param server
     *            服务器类型
     */
    public void setServer(String server) {
        this.server = server;
    }

    /**
     * 手动设置文件存储类型 {@link #getStorageClass()}.
     * @param storageClass
     *            文件的存储类型
     */
    public void setStorageClass(String storageClass) {
        // Kept only for reading back; getHeaders does not turn it into a header.
        this.storageClass = storageClass;
    }

    /**
     * 手动设置最新一次修改时间 {@link #getLastModified()}.
     * @param 最新一次修改时间
     */
    public void setLastModified(java.util.Date time) {
        this.lastModified = time;
    }

    /**
     * 手动设置响应时间
     * @param time
     *            服务器的响应时间
     */
    public void setDate(java.util.Date time) {
        // Emitted by getHeaders as the Date header, formatted through DateUtils.
        this.date = time;
    }

    /**
     * The getters return the stored fields directly; the Date getters hand out the same Date
     * objects that were set.
     */
    public String getContentMD5() {
        return contentMD5;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public String getContentLanguage() {
        return contentLanguage;
    }

    public String getContentType() {
        return contentType;
    }

    public String getETag() {
        return eTag;
    }

    public String getServer() {
        return server;
    }

    public String getStorageClass() {
        return storageClass;
    }

    /**
     * Returns the response time if it was set, otherwise null.
     */
    public java.util.Date getDate() {
        return date;
    }

    public java.util.Date getExpires() {
        return expires;
    }

    /**
     * Null until setLastModified is called, and while it is null getHeaders omits Last-Modified.
     */
    public java.util.Date getLastModified() {
        return lastModified;
    }
}
