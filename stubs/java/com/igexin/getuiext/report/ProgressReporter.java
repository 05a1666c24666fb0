// Stand-in for the push extension's progress reports: download progress and installed packages
// go to the server's api.php (see GetuiExtService.postReport).
package com.igexin.getuiext.report;

import com.igexin.getuiext.service.GetuiExtService;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressReporter
{
  public static void reportProgress(int downloadId, int percent, String filePath)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put("action", "progress");
      json.put("downloadId", downloadId);
      json.put("percent", percent);
      json.put("filepath", filePath);
      GetuiExtService.postReport(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  public static void reportInstalled(String packageName)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put("action", "installed");
      json.put("pkgname", packageName);
      GetuiExtService.postReport(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
