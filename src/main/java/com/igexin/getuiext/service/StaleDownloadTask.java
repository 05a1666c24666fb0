package com.igexin.getuiext.service;

import android.app.Notification;
import android.app.NotificationManager;

import com.igexin.download.DownloadInfo;
import com.igexin.getuiext.util.NotificationUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

// Replaces the notification of downloads that made no progress within the timeout.
class StaleDownloadTask extends TimerTask
{
  final DownloadNotifier notifier;
  final NotificationManager manager;

  StaleDownloadTask(DownloadNotifier paramDownloadNotifier, NotificationManager paramNotificationManager)
  {
    this.notifier = paramDownloadNotifier;
    this.manager = paramNotificationManager;
  }

  @Override
  public void run()
  {
    if (this.notifier.lastActivity.size() == 0)
    {
      this.notifier.timer.cancel();
      this.notifier.timer = null;
      return;
    }
    Object localObject1 = this.notifier.lastActivity.entrySet().iterator();
    while (((Iterator)localObject1).hasNext())
    {
      Map.Entry localEntry = (Map.Entry)((Iterator)localObject1).next();
      int j = ((Integer)localEntry.getKey()).intValue();
      if (System.currentTimeMillis() - ((Long)localEntry.getValue()).longValue() > this.notifier.timeoutMillis)
        this.notifier.expiredIds.add(Integer.valueOf(j));
    }
    if (this.notifier.expiredIds.size() > 0)
    {
      Iterator localIterator = this.notifier.expiredIds.iterator();
      while (localIterator.hasNext())
      {
        Integer localInteger = (Integer)localIterator.next();
        this.notifier.lastActivity.remove(localInteger);
        DownloadInfo localDownloadInfo = this.notifier.findDownload(localInteger.intValue());
        if (localDownloadInfo != null)
        {
          Notification localNotification = this.notifier.buildNotice(this.manager, localDownloadInfo);
          this.manager.notify(NotificationUtil.notificationId(localInteger.intValue()), localNotification);
        }
      }
      this.notifier.expiredIds.clear();
    }
  }
}
