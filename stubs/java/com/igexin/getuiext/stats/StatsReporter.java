// Stand-in for the push extension's statistics reporter: counts an event in the store and reports
// it with the count to the server's api.php.
package com.igexin.getuiext.stats;

import com.igexin.getuiext.data.AppInfo;
import com.igexin.getuiext.service.GetuiExtService;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter
{
  private final StatsStore store;

  public StatsReporter(StatsStore store)
  {
    this.store = store;
  }

  public void reportDownloadComplete(int downloadId)
  {
    AppInfo app = GetuiExtService.downloadApps.get(downloadId);
    try
    {
      JSONObject json = new JSONObject();
      json.put("action", "stats");
      json.put("event", "downloadComplete");
      json.put("downloadId", downloadId);
      json.put("pkgname", app == null ? null : app.getPackageName());
      json.put("count", this.store.increment("downloadComplete"));
      GetuiExtService.postReport(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
