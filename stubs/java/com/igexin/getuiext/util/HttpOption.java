// Stand-in for the push extension's HTTP options (timeouts in ms).
package com.igexin.getuiext.util;

public class HttpOption
{
  public final int connectTimeout;
  public final int readTimeout;

  public HttpOption(int connectTimeout, int readTimeout)
  {
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
  }
}
