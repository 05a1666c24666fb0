/*
 * Names the request kinds (byte and file downloads and uploads, copy, delete and metadata), each
 * carrying a string code.
 */
package com.alibaba.sdk.android.oss.model;

/**
 * 枚举在请求过程中使用的各种操作类型
 * 
 */
public enum OperationCode {

    /**
     * 请求是获取对象byte[]
     */
    GETBYTES("GETBYTES"), 
    /**
     * 请求是获取对象File
     */
    GETFILE("GETFILE"), 
    /**
     * 请求是上传对象byte[]
     */
    SAVEBYTES("SAVEBYTES"), 
    /**
     * 请求是上传对象File
     */
    SAVEFILE("SAVEFILE"), 
    /**
     * 请求是拷贝操作
     */
    COPY("COPY"), 
    /** 
     * 请求是删除操作
     */
    DELETE("DELETE"), 
    /**
     * 请求是获取元信息
     */
    META("META") 
    ;

    private String operCode;

    OperationCode(String code) {
        this.operCode = code;
    }

    /**
     * Returns the code string, which for every constant matches its name; for example, COPY prints
     * "COPY".
     */
    @Override
    public String toString() {
        return operCode;
    }
}
