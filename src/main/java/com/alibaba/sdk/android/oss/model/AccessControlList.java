package com.alibaba.sdk.android.oss.model;

/**
 * 枚举各个ACL访问权限
 * <p>
 *
 */
public enum AccessControlList {
    /**
     * 私有读写权限
     */
    PRIVATE, 
    /**
     * 公共读
     */
    PUBLIC_READ, 
    /**
     * 公共读写
     */
    PUBLIC_READ_WRITE 
    ;
}
