package com.igexin.getuiext.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.igexin.getuiext.data.AppInfo;
import com.igexin.getuiext.data.GetuiConfig;
import com.igexin.getuiext.data.PrefsTimestamps;

import org.json.JSONException;
import org.json.JSONObject;

class MessageHandler extends Handler
{
  @Override
  public void handleMessage(Message paramMessage)
  {
    Intent localIntent = (Intent)paramMessage.obj;
    if (paramMessage.what == 11000)
      return;
    if ((paramMessage.what == 11001) && (localIntent != null))
    {
      String str4 = localIntent.getStringExtra("action");
      if ("update".equals(str4))
      {
        String str5 = localIntent.getStringExtra("pkgName");
        String str6 = localIntent.getStringExtra("versionCode");
        boolean bool1 = localIntent.getBooleanExtra("manual", false);
        String str2 = localIntent.getStringExtra("taskid");
        String str3 = localIntent.getStringExtra("sendId");
        String str1 = localIntent.getStringExtra("context");
        JSONObject localJSONObject = GetuiExtService.packageInspector.buildPackageJson(GetuiExtService.context, str5, str6);
        if (localJSONObject != null)
          new UpdateQueryTask(this, str3, str1, str2, bool1).execute(new JSONObject[] { localJSONObject });
      }
      else if ("send".equals(str4))
      {
        GetuiExtService.sender.send(GetuiExtService.context, localIntent);
      }
      // binding is sent at most once a day
      else if (("bindApp".equals(str4)) && (System.currentTimeMillis() - PrefsTimestamps.lastBindTime >= 86400000L))
      {
        String str7 = localIntent.getStringExtra("cid");
        GetuiConfig.clientId = str7;
        JSONObject localJSONObject = new JSONObject();
        String str8;
        try
        {
          localJSONObject.put("action", str4);
          localJSONObject.put("cid", str7);
          localJSONObject.put("app_id", GetuiConfig.appId);
          localJSONObject.put("pkgname", GetuiExtService.context.getPackageName());
          localJSONObject.put("inc_version", GetuiConfig.incVersion);
          str8 = GetuiExtService.httpPost(com.taldetix.util.ApiUrls.BASE_URL + "api.php", localJSONObject.toString(), GetuiExtService.httpOption);
          if (str8 == null)
            return;
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
          return;
        }
        try
        {
          if ("1".equals(new JSONObject(str8).getString("result")))
          {
            long l1 = System.currentTimeMillis();
            long l2 = l1 - PrefsTimestamps.lastReportTime;
            GetuiExtService.saveBindTime(l1);
            // more than three days since the last report
            if (l2 > 259200000L)
              GetuiExtService.saveReportTime(l1);
          }
        }
        catch (JSONException localJSONException)
        {
        }
      }
    }
    else if (paramMessage.what == 11002)
    {
      Bundle localBundle2 = paramMessage.getData();
      GetuiExtService.uploadBiData(localBundle2.getString("BIData"), localBundle2.getString("type"));
    }
    else if (paramMessage.what == 11003)
    {
      Bundle localBundle1 = paramMessage.getData();
      AppInfo localAppInfo1 = (AppInfo)GetuiExtService.pendingInstalls.get(localBundle1.getString("pkgName"));
      if (localAppInfo1 != null)
      {
        if (localAppInfo1.getInstallInfo() == null)
        {
          GetuiExtService.reportAppEvent(localAppInfo1, 5, false);
          return;
        }
        GetuiExtService.reportAppEvent(localAppInfo1, 6, true);
      }
    }
  }
}
