package com.alibaba.sdk.android.oss.model;

/**
 * 枚举各个OSS鉴权方式
 * <p>
 
 */
public enum AuthenticationType {
    /**
     * OSS鉴权通过下发的临时密钥生成
     */
    FEDERATION_TOKEN, 
    /**
     * OSS鉴权通过固定AK、SK生成
     */
    ORIGIN_AKSK 
    ;
}
