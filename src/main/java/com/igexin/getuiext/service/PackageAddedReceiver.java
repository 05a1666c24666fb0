/*
 * Handles package-added broadcasts: it reports the install for the package, and for a package
 * found in pendingInstalls it reports an app event and removes the entry, so this receiver reports
 * each pending entry once.
 */
package com.igexin.getuiext.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.getuiext.data.AppInfo;
import com.igexin.getuiext.report.ProgressReporter;

class PackageAddedReceiver extends BroadcastReceiver
{
  final GetuiExtService service;

  PackageAddedReceiver(GetuiExtService service)
  {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
    {
      // strip the "package:" scheme prefix
      String packageName = intent.getDataString().substring(8);
      AppInfo app = GetuiExtService.pendingInstalls.get(packageName);
      if (packageName != null)
        ProgressReporter.reportInstalled(packageName);
      if (app != null)
      {
        // Event 4 when the app has no install info, 5 otherwise; MessageHandler uses 5 and 6 for
        // the same split.
        if (app.getInstallInfo() == null)
          GetuiExtService.reportAppEvent(app, 4, false);
        else
          GetuiExtService.reportAppEvent(app, 5, true);
        GetuiExtService.pendingInstalls.remove(packageName);
      }
    }
  }
}
