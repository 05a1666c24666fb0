package com.igexin.getuiext.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.getuiext.data.AppInfo;
import com.igexin.getuiext.report.ProgressReporter;

class PackageAddedReceiver extends BroadcastReceiver
{
  final GetuiExtService service;

  PackageAddedReceiver(GetuiExtService paramGetuiExtService)
  {
    this.service = paramGetuiExtService;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
    {
      // strip the "package:" scheme prefix
      String str = paramIntent.getDataString().substring(8);
      AppInfo localAppInfo = (AppInfo)GetuiExtService.pendingInstalls.get(str);
      if (str != null)
        ProgressReporter.reportInstalled(str);
      if (localAppInfo != null)
      {
        if (localAppInfo.getInstallInfo() == null)
          GetuiExtService.reportAppEvent(localAppInfo, 4, false);
        else
          GetuiExtService.reportAppEvent(localAppInfo, 5, true);
        GetuiExtService.pendingInstalls.remove(str);
      }
    }
  }
}
