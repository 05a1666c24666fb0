// Stand-in for the push extension's record of an app offered by an update answer: what to
// download, what to run after it and whom to tell.
package com.igexin.getuiext.data;

import org.json.JSONObject;

public class AppInfo
{
  private final String packageName;
  private final String taskId;
  private final String sendId;
  private final String versionCode;
  private final String downloadUrl;
  private final String openAction;
  private final String callbackUrl;
  private final JSONObject installInfo;

  /**
   * @param update the update answer: url, versionCode, and optionally openAction (an intent URI
   *          run when the download is done), callbackUrl (fetched once the download starts),
   *          install (install details)
   */
  public AppInfo(String packageName, JSONObject update, String taskId, String sendId)
  {
    this.packageName = packageName;
    this.taskId = taskId;
    this.sendId = sendId;
    this.versionCode = update.optString("versionCode");
    this.downloadUrl = update.optString("url");
    this.openAction = update.optString("openAction", null);
    this.callbackUrl = update.optString("callbackUrl", null);
    this.installInfo = update.optJSONObject("install");
  }

  public String getPackageName()
  {
    return this.packageName;
  }

  public String getTaskId()
  {
    return this.taskId;
  }

  public String getSendId()
  {
    return this.sendId;
  }

  public String getVersionCode()
  {
    return this.versionCode;
  }

  public String getDownloadUrl()
  {
    return this.downloadUrl;
  }

  public String getOpenAction()
  {
    return this.openAction;
  }

  public String getCallbackUrl()
  {
    return this.callbackUrl;
  }

  public Object getInstallInfo()
  {
    return this.installInfo;
  }
}
