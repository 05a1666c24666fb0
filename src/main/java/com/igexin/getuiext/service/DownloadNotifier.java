package com.igexin.getuiext.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.igexin.download.DownloadInfo;
import com.igexin.download.DownloadListener;
import com.igexin.download.DownloadManager;
import com.igexin.getuiext.data.AppInfo;
import com.igexin.getuiext.data.GetuiConfig;
import com.igexin.getuiext.report.ProgressReporter;
import com.igexin.getuiext.stats.StatsReporter;
import com.igexin.getuiext.util.NotificationUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class DownloadNotifier
  implements DownloadListener
{
  public static Map notifications = new HashMap();
  // downloads without progress for this long get their notification replaced
  long timeoutMillis = 300000L;
  Map lastActivity = new HashMap();
  private Context context;
  private String channel;
  List expiredIds = new ArrayList();
  Timer timer = null;
  private Collection downloads = null;
  private boolean sdCardAvailable = true;

  public DownloadNotifier(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.channel = paramString;
    this.downloads = DownloadManager.getInstance(paramContext).getDownloads();
  }

  final Notification buildNotice(NotificationManager paramNotificationManager, DownloadInfo paramDownloadInfo)
  {
    paramDownloadInfo.mNotice = true;
    Notification localNotification3 = NotificationUtil.createHintNotification(this.context, paramDownloadInfo.mHint);
    DownloadManager.getInstance(this.context).finishDownload(paramDownloadInfo.mId);
    Notification localNotification2 = localNotification3;
    paramNotificationManager.cancel(NotificationUtil.notificationId(paramDownloadInfo.mId));
    return localNotification2;
  }

  private Notification installNotice(DownloadInfo paramDownloadInfo, NotificationManager paramNotificationManager, Notification paramNotification)
  {
    if (paramDownloadInfo.mNotice)
      return null;
    paramDownloadInfo.mNotice = true;
    Intent localIntent = new Intent("com.igexin.increment");
    localIntent.putExtra("action", "install");
    localIntent.putExtra("filepath", paramDownloadInfo.mFileName);
    localIntent.putExtra("downloadId", paramDownloadInfo.mId);
    localIntent.putExtra("verifyCode", GetuiConfig.verifyCode);
    ProgressReporter.reportProgress(paramDownloadInfo.mId, 100, paramDownloadInfo.mFileName);
    Notification localNotification1 = NotificationUtil.createInstallNotification(this.context, paramDownloadInfo, localIntent, paramNotification);
    return localNotification1;
  }

  DownloadInfo findDownload(int paramInt)
  {
    if (this.downloads != null)
    {
      Iterator localIterator = this.downloads.iterator();
      while (localIterator.hasNext())
      {
        DownloadInfo localDownloadInfo = (DownloadInfo)localIterator.next();
        if (localDownloadInfo.mId == paramInt)
          return localDownloadInfo;
      }
    }
    return null;
  }

  @Override
  public String getChannel()
  {
    return this.channel;
  }

  @Override
  public void onDownloadChanged(DownloadInfo paramDownloadInfo)
  {
    boolean bool = NotificationUtil.isSdCardAvailable();
    // the missing SD card is reported only once until it becomes available again
    if ((!bool) && (!this.sdCardAvailable))
      return;
    if (!bool)
    {
      Toast.makeText(this.context, "当前SD卡不可用，请检查设置。", 0).show();
      this.sdCardAvailable = false;
    }
    else
    {
      this.sdCardAvailable = true;
    }
    NotificationManager localNotificationManager = (NotificationManager)this.context.getSystemService("notification");
    paramDownloadInfo.refreshSpeed();
    if (paramDownloadInfo.mStatus == 200)
    {
      this.lastActivity.remove(Integer.valueOf(paramDownloadInfo.mId));
    }
    else
    {
      if (this.lastActivity.get(Integer.valueOf(paramDownloadInfo.mId)) == null)
        this.lastActivity.put(Integer.valueOf(paramDownloadInfo.mId), Long.valueOf(System.currentTimeMillis()));
      if (paramDownloadInfo.mDownSpeed != 0L)
        this.lastActivity.put(Integer.valueOf(paramDownloadInfo.mId), Long.valueOf(System.currentTimeMillis()));
    }
    if (this.timer == null)
    {
      this.timer = new Timer();
      this.timer.schedule(new StaleDownloadTask(this, localNotificationManager), 100L, 5000L);
    }
    Notification localNotification = (Notification)notifications.get(paramDownloadInfo.mId);
    switch (paramDownloadInfo.mStatus)
    {
    case 192:
      localNotification = NotificationUtil.updateProgressNotification(this.context, localNotification, paramDownloadInfo);
      break;
    case 193:
      if (paramDownloadInfo.mControl == 1)
      {
        localNotificationManager.cancel(NotificationUtil.notificationId(paramDownloadInfo.mId));
        notifications.remove(Integer.valueOf(paramDownloadInfo.mId));
        paramDownloadInfo.mNotify = true;
      }
      localNotification = null;
      break;
    case 200:
      localNotification = installNotice(paramDownloadInfo, localNotificationManager, localNotification);
      DownloadManager.getInstance(this.context).finishDownload(paramDownloadInfo.mId);
      new StatsReporter(GetuiExtService.statsStore).reportDownloadComplete(paramDownloadInfo.mId);
      AppInfo localAppInfo = (AppInfo)GetuiExtService.downloadApps.get(paramDownloadInfo.mId);
      if ((localAppInfo != null) && (localAppInfo.getOpenAction() != null) && (!localAppInfo.getOpenAction().equals("")))
        GetuiExtService.runAppAction(localAppInfo.getOpenAction());
      break;
    default:
      if (!paramDownloadInfo.mNotice)
      {
        localNotification = buildNotice(localNotificationManager, paramDownloadInfo);
        this.lastActivity.remove(Integer.valueOf(paramDownloadInfo.mId));
      }
      else
      {
        localNotification = null;
      }
      break;
    }
    if (localNotification != null)
    {
      notifications.put(paramDownloadInfo.mId, localNotification);
      int j = NotificationUtil.notificationId(paramDownloadInfo.mId);
      localNotificationManager.notify(j, localNotification);
    }
  }
}
