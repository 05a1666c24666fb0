// Stand-in for the OSS SDK's HTTP verb enum (the verbs the slice sends).
package com.alibaba.sdk.android.oss.storage;

public enum HttpMethod {
  GET, PUT, HEAD
}
