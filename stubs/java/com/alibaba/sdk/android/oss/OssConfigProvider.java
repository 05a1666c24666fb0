// Stand-in for the OSS SDK's holder of the client settings that HttpClientHolder reads once.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.ClientConfiguration;

public class OssConfigProvider {

    private static ClientConfiguration clientConfiguration;

    /**
     * @return the configuration set before the first request, or null for the defaults
     */
    public static ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    public static void setClientConfiguration(ClientConfiguration configuration) {
        clientConfiguration = configuration;
    }
}
