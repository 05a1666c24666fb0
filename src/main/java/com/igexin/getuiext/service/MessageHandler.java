/*
 * Dispatches service work by message code on the handler's thread. 11000 is ignored. 11001 reads
 * an action extra from the Intent in msg.obj and starts an update query, forwards a send, or posts
 * a bind request. 11002 uploads BI data from the Bundle, and 11003 reports an app event for a
 * pending install. The bind request's HTTP post runs on this handler's thread, while the update
 * query runs in an UpdateQueryTask.
 */
package com.igexin.getuiext.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.igexin.getuiext.data.AppInfo;
import com.igexin.getuiext.data.GetuiConfig;
import com.igexin.getuiext.data.PrefsTimestamps;
import com.taldetix.util.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

class MessageHandler extends Handler
{
  @Override
  public void handleMessage(Message msg)
  {
    // The cast runs for every code, so obj must be an Intent or null even for 11002 and 11003,
    // which read getData instead.
    Intent intent = (Intent)msg.obj;
    if (msg.what == 11000)
      return;
    if ((msg.what == 11001) && (intent != null))
    {
      String action = intent.getStringExtra("action");
      if ("update".equals(action))
      {
        String pkgName = intent.getStringExtra("pkgName");
        String versionCode = intent.getStringExtra("versionCode");
        boolean manual = intent.getBooleanExtra("manual", false);
        String taskId = intent.getStringExtra("taskid");
        String sendId = intent.getStringExtra("sendId");
        String updateContext = intent.getStringExtra("context");
        // When buildPackageJson returns null the update request is dropped without any report.
        JSONObject packageJson = GetuiExtService.packageInspector.buildPackageJson(GetuiExtService.context, pkgName, versionCode);
        if (packageJson != null)
          new UpdateQueryTask(this, sendId, updateContext, taskId, manual).execute(new JSONObject[] { packageJson });
      }
      else if ("send".equals(action))
      {
        GetuiExtService.sender.send(GetuiExtService.context, intent);
      }
      // binding is sent at most once a day
      else if (("bindApp".equals(action)) && (System.currentTimeMillis() - PrefsTimestamps.lastBindTime >= 86400000L))
      {
        String cid = intent.getStringExtra("cid");
        // Stored globally before the request, so later UpdateQueryTask requests send this cid
        // whatever the bind result.
        GetuiConfig.clientId = cid;
        JSONObject request = new JSONObject();
        String response;
        try
        {
          request.put("action", action);
          request.put("cid", cid);
          request.put("app_id", GetuiConfig.appId);
          request.put("pkgname", GetuiExtService.context.getPackageName());
          request.put("inc_version", GetuiConfig.incVersion);
          response = GetuiExtService.httpPost(ApiUrls.BASE_URL + "api.php", request.toString(), GetuiExtService.httpOption);
          // On a null response no time is saved and the method ends.
          if (response == null)
            return;
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          return;
        }
        try
        {
          // Only result "1" saves times, and malformed JSON is ignored. Example: if the last
          // report was 4 days ago, both bind and report time become now; if 2 days ago, only the
          // bind time does.
          if ("1".equals(new JSONObject(response).getString("result")))
          {
            long now = System.currentTimeMillis();
            long sinceLastReport = now - PrefsTimestamps.lastReportTime;
            GetuiExtService.saveBindTime(now);
            // more than three days since the last report
            if (sinceLastReport > 259200000L)
              GetuiExtService.saveReportTime(now);
          }
        }
        catch (JSONException e)
        {
        }
      }
    }
    else if (msg.what == 11002)
    {
      Bundle data = msg.getData();
      GetuiExtService.uploadBiData(data.getString("BIData"), data.getString("type"));
    }
    else if (msg.what == 11003)
    {
      Bundle data = msg.getData();
      // Looked up by the pkgName extra without removing the entry; an app with no install info
      // gets event 5 and returns, otherwise event 6.
      AppInfo app = GetuiExtService.pendingInstalls.get(data.getString("pkgName"));
      if (app != null)
      {
        if (app.getInstallInfo() == null)
        {
          GetuiExtService.reportAppEvent(app, 5, false);
          return;
        }
        GetuiExtService.reportAppEvent(app, 6, true);
      }
    }
  }
}
