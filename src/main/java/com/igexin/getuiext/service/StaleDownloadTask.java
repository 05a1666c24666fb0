/*
 * Runs on the Timer thread and reads and writes DownloadNotifier's lastActivity, expiredIds and
 * timer fields directly. It stops the timer when nothing is tracked, otherwise expires entries
 * older than timeoutMillis and posts a buildNotice result for each.
 */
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

  StaleDownloadTask(DownloadNotifier notifier, NotificationManager manager)
  {
    this.notifier = notifier;
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if (this.notifier.lastActivity.size() == 0)
    {
      // Cancelling inside run ends later runs; nulling the field lets onDownloadChanged start a
      // fresh timer.
      this.notifier.timer.cancel();
      this.notifier.timer = null;
      return;
    }
    Iterator<Map.Entry<Integer, Long>> entries = this.notifier.lastActivity.entrySet().iterator();
    while (entries.hasNext())
    {
      Map.Entry<Integer, Long> entry = entries.next();
      int downloadId = entry.getKey();
      // Example: with the 300000 ms timeout, an entry stamped 300001 ms ago expires, one stamped
      // exactly 300000 ms ago does not.
      if (System.currentTimeMillis() - entry.getValue() > this.notifier.timeoutMillis)
        this.notifier.expiredIds.add(Integer.valueOf(downloadId));
    }
    if (this.notifier.expiredIds.size() > 0)
    {
      Iterator<Integer> expired = this.notifier.expiredIds.iterator();
      while (expired.hasNext())
      {
        Integer downloadId = expired.next();
        // Removed first so the id is not expired again on the next 5000 ms run.
        this.notifier.lastActivity.remove(downloadId);
        DownloadInfo info = this.notifier.findDownload(downloadId.intValue());
        if (info != null)
        {
          Notification notice = this.notifier.buildNotice(this.manager, info);
          this.manager.notify(NotificationUtil.notificationId(downloadId.intValue()), notice);
        }
      }
      this.notifier.expiredIds.clear();
    }
  }
}
