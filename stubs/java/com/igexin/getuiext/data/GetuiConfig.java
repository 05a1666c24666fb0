// Stand-in for the push extension's settings: the app id (system property "taldetix.getui.appId",
// default "taldetix"), the extension's version, the client id of the last bind and the code that
// proves an install intent came from this process.
package com.igexin.getuiext.data;

import java.util.UUID;

public class GetuiConfig
{
  public static String appId = System.getProperty("taldetix.getui.appId", "taldetix");
  public static String incVersion = "1";
  public static String clientId;
  public static String verifyCode = UUID.randomUUID().toString();
}
