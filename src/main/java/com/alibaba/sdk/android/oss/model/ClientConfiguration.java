/*
 * Holds HTTP client settings: connection and socket timeouts in milliseconds (30000 each by
 * default), an optional proxy host and port, and a maximum connection count (50 by default).
 * HttpClientHolder reads these once, when it builds its shared client, so later changes do not
 * reach a client that already exists.
 */
package com.alibaba.sdk.android.oss.model;

/**
 * 配置客户端配置项
 * <p>
 * HTTP客户端在OSS的上传，下载、列举等各种操作中。需要使用网络通信。关于网络操作与tcp/ip协议请参考HTTP协议
 * 
 */
public class ClientConfiguration {

    /**
     * HTTP客户端连接远端服务的超时
     */
    private int connectionTimeout = 30 * 1000;

    /**
     * 用socket读取服务端数据时的超时时间限制
     */
    private int socketTimeout = 30 * 1000;

    /**
     * Stays 0 until setProxy is called, and HttpClientHolder uses it only when proxyHost is
     * non-null.
     */
    private int proxyPort;
    /**
     * Null by default, which means the shared client is built without a proxy.
     */
    private String proxyHost;

    /**
     * HTTP客户端连接远端服务时最大链接数
     */
    private int maxConnections = 50;

    /**
     * 获得用户设置的代理服务器的IP地址
     */
    public String getProxyHost() {
        return proxyHost;
    }

    /**
     * 设置http客户端连接远端服务的超时时间
     * @param timeout
     *            指定的超时时长，以毫秒为单位
     */
    public void setConnectionTimeout(int timeout) {
        connectionTimeout = timeout;
    }

    /**
     * 如果访问OSS服务通过代理服务器，则设置代理服务器的IP与端口。
     * @param proxyHost
     *            代理服务器的IP地址
     * @param proxyPort
     *            代理服务器的端口
     */
    public void setProxy(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    /**
     * 获得用户设置的代理服务器的端口
     */
    public int getProxyPort() {
        return proxyPort;
    }

    /**
     * 设置socket发送/接收数据时的超时时间。
     * @param timeout
     *            指定的超时时长，以毫秒为单位
     */
    public void setSocketTimeout(int timeout) {
        socketTimeout = timeout;
    }

    /**
     * 获得客户端连接远端服务时的超时时间
     */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * 指定客户端使用最大链接个数
     * @param maxConnections
     *            允许打开的最大Http连接数
     */
    public void setMaxConnections(int maxConnections) {
        // Applied as the client's total connection limit; the per-route limit of 20 set in
        // HttpClientHolder stays as it is.
        this.maxConnections = maxConnections;
    }

    /**
     * 获得socket发送/接收数据时的超时时间
     */
    public int getSocketTimeout() {
        return socketTimeout;
    }

    /**
     * 获得客户端使用最大链接个数
     */
    public int getMaxConnections() {
        return maxConnections;
    }
}
