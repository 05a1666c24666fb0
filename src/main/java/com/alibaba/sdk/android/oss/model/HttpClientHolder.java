/*
 * Provides shared objects for the whole process: one lazily built HttpClient, one
 * DocumentBuilderFactory and a fixed pool of 10 threads. getHttpClient builds the client on first
 * use from built-in defaults, which the ClientConfiguration from OssConfigProvider overrides when
 * one is present. Every later caller receives that same instance.
 */
package com.alibaba.sdk.android.oss.model;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import com.alibaba.sdk.android.oss.OssConfigProvider;

/**
 * 用于HttpClient的一对单例减少httpclient开销的类
 * 
 */
public class HttpClientHolder {
    /**
     * Volatile so that the unlocked null check in getHttpClient sees a fully published client,
     * written inside the synchronized initHttpClient.
     */
    private volatile static HttpClient httpClient;

    private static DocumentBuilderFactory documentBuilderFactory;

    private static ExecutorService executorService;

    static {
        documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Created at class load with 10 threads, independent of the maxConnections setting.
        executorService = Executors.newFixedThreadPool(10);
    }

    public static HttpClient getHttpClient() {
        // Double-checked locking: once the client exists, this fast path skips the lock.
        // initHttpClient repeats the check under the lock, so concurrent first calls build only
        // one client.
        if (httpClient == null) {
            initHttpClient();
        }
        return httpClient;
    }

    public static DocumentBuilderFactory getDocumentBuilderFactory() {
        return documentBuilderFactory;
    }

    public static ExecutorService getExecutorService() {
        return executorService;
    }

    private synchronized static void initHttpClient() {
        if (httpClient == null) {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);////默认的连接超时为30s
            HttpConnectionParams.setSoTimeout(params, 30 * 1000);////默认的socket超时读取时间为30s
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(
                    20));////默认对于每个域名的最大连接数为20
            ConnManagerParams.setMaxTotalConnections(params, 50);////默认最大总连接数为50
            
            // Config values override the defaults above, but the per-route limit of 20 is never
            // overridden. A null config keeps every default.
            ClientConfiguration config = OssConfigProvider.getClientConfiguration();
            if (config != null) {
                // A proxy is set only when a host is given; a port set on its own has no effect.
                if (config.getProxyHost() != null) {
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(
                            config.getProxyHost(), config.getProxyPort()));
                }
                HttpConnectionParams.setConnectionTimeout(params, config.getConnectionTimeout());
                HttpConnectionParams.setSoTimeout(params, config.getSocketTimeout());
                ConnManagerParams.setMaxTotalConnections(params, config.getMaxConnections());
            }

            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);////设置HTTP协议版本为1.1
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            // Redirects are turned off in the params, and a NoRedirectHandler is also installed on
            // the client below.
            HttpClientParams.setRedirecting(params, false);
            HttpConnectionParams.setTcpNoDelay(params, true);////禁用Nagle算法
            
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // Registers plain sockets on port 80 and SSL sockets on port 443, so both schemes
            // share the thread-safe pooled manager.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            ClientConnectionManager manager = new ThreadSafeClientConnManager(params,
                    schemeRegistry);
            httpClient = new DefaultHttpClient(manager, params);
            ((DefaultHttpClient)httpClient).setRedirectHandler(new NoRedirectHandler());
        }
    }
}
