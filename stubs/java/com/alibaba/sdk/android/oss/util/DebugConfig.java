// Stand-in for the OSS SDK's debug switch: on when the system property "taldetix.oss.debug" is
// "true"; requests are then logged.
package com.alibaba.sdk.android.oss.util;

public class DebugConfig {

    public static boolean isDebugEnabled() {
        return Boolean.getBoolean("taldetix.oss.debug");
    }
}
