/*
 * Turns download-state callbacks into status-bar notifications. onDownloadChanged picks a
 * notification by status, keeps it in the static notifications map under the download id and posts
 * it. Alongside, lastActivity records when each unfinished download last showed speed. A Timer
 * started by a callback runs StaleDownloadTask, which uses findDownload and buildNotice to replace
 * notifications of downloads that stalled, with expiredIds as its scratch list. The task stops the
 * timer once lastActivity is empty, and the next callback starts a new one.
 */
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
  /**
   * Static, so shared by every instance; holds the last notification posted per download id so the
   * next callback can hand it to updateProgressNotification or createInstallNotification.
   */
  public static Map<Integer, Notification> notifications = new HashMap<Integer, Notification>();
  // downloads without progress for this long get their notification replaced
  long timeoutMillis = 300000L;
  /**
   * Download id to the time in ms it was first seen unfinished or last had nonzero speed; entries
   * leave on status 200, on the default branch, or when the stale task expires them.
   */
  Map<Integer, Long> lastActivity = new HashMap<Integer, Long>();
  private Context context;
  private String channel;
  /**
   * Filled and cleared within one StaleDownloadTask run; ids are gathered first and removed from
   * lastActivity afterwards, so the map is not changed while its entry iterator is open.
   */
  List<Integer> expiredIds = new ArrayList<Integer>();
  Timer timer = null;
  private Collection<DownloadInfo> downloads = null;
  /**
   * Starts true, so the first callback without a card still shows the toast and goes on.
   */
  private boolean sdCardAvailable = true;

  public DownloadNotifier(Context context, String channel)
  {
    this.context = context;
    this.channel = channel;
    // Fetched once here; findDownload searches this same collection later.
    this.downloads = DownloadManager.getInstance(context).getDownloads();
  }

  /**
   * Marks the download as noticed, finishes it in DownloadManager, cancels its current
   * notification and returns a hint notification built from mHint; the caller must post the
   * result, as onDownloadChanged and StaleDownloadTask both do.
   */
  final Notification buildNotice(NotificationManager manager, DownloadInfo info)
  {
    info.mNotice = true;
    Notification notice = NotificationUtil.createHintNotification(this.context, info.mHint);
    DownloadManager.getInstance(this.context).finishDownload(info.mId);
    manager.cancel(NotificationUtil.notificationId(info.mId));
    return notice;
  }

  /**
   * Returns null with no side effects once mNotice is set, so repeated status-200 callbacks post
   * nothing new; otherwise marks it, reports 100 percent and builds an install notification whose
   * intent carries the file path, id and verifyCode, passing the previous notification along.
   */
  private Notification installNotice(DownloadInfo info, NotificationManager manager, Notification previous)
  {
    if (info.mNotice)
      return null;
    info.mNotice = true;
    Intent installIntent = new Intent("com.igexin.increment");
    installIntent.putExtra("action", "install");
    installIntent.putExtra("filepath", info.mFileName);
    installIntent.putExtra("downloadId", info.mId);
    installIntent.putExtra("verifyCode", GetuiConfig.verifyCode);
    ProgressReporter.reportProgress(info.mId, 100, info.mFileName);
    return NotificationUtil.createInstallNotification(this.context, info, installIntent, previous);
  }

  /**
   * Linear search by id; returns null when the collection is null or no entry matches, and
   * StaleDownloadTask skips such ids.
   */
  DownloadInfo findDownload(int downloadId)
  {
    if (this.downloads != null)
    {
      Iterator<DownloadInfo> iterator = this.downloads.iterator();
      while (iterator.hasNext())
      {
        DownloadInfo info = iterator.next();
        if (info.mId == downloadId)
          return info;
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
  public void onDownloadChanged(DownloadInfo info)
  {
    boolean available = NotificationUtil.isSdCardAvailable();
    // the missing SD card is reported only once until it becomes available again
    if ((!available) && (!this.sdCardAvailable))
      return;
    if (!available)
    {
      Toast.makeText(this.context, "当前SD卡不可用，请检查设置。", Toast.LENGTH_SHORT).show();
      this.sdCardAvailable = false;
    }
    else
    {
      this.sdCardAvailable = true;
    }
    NotificationManager manager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    info.refreshSpeed();
    // Status 200 ends tracking; any other status gets a first-seen time once, refreshed only while
    // speed is nonzero. Example: first seen at t=0 with zero speed and no change after that, it is
    // expired once more than 300000 ms have passed.
    if (info.mStatus == 200)
    {
      this.lastActivity.remove(Integer.valueOf(info.mId));
    }
    else
    {
      if (this.lastActivity.get(Integer.valueOf(info.mId)) == null)
        this.lastActivity.put(Integer.valueOf(info.mId), Long.valueOf(System.currentTimeMillis()));
      if (info.mDownSpeed != 0L)
        this.lastActivity.put(Integer.valueOf(info.mId), Long.valueOf(System.currentTimeMillis()));
    }
    // A timer is created only when none is running; first run after 100 ms, then every 5000 ms.
    if (this.timer == null)
    {
      this.timer = new Timer();
      this.timer.schedule(new StaleDownloadTask(this, manager), 100L, 5000L);
    }
    // May be null for a new id; the branches below choose what to post, with null meaning post
    // nothing.
    Notification notification = notifications.get(info.mId);
    switch (info.mStatus)
    {
    case 192:
      notification = NotificationUtil.updateProgressNotification(this.context, notification, info);
      break;
    case 193:
      // With mControl 1 the notification is cancelled and forgotten and mNotify set; in every
      // status-193 case nothing is posted.
      if (info.mControl == 1)
      {
        manager.cancel(NotificationUtil.notificationId(info.mId));
        notifications.remove(Integer.valueOf(info.mId));
        info.mNotify = true;
      }
      notification = null;
      break;
    case 200:
      notification = installNotice(info, manager, notification);
      // Runs on every status-200 callback, even when installNotice returned null.
      DownloadManager.getInstance(this.context).finishDownload(info.mId);
      new StatsReporter(GetuiExtService.statsStore).reportDownloadComplete(info.mId);
      AppInfo app = GetuiExtService.downloadApps.get(info.mId);
      if ((app != null) && (app.getOpenAction() != null) && (!app.getOpenAction().equals("")))
        GetuiExtService.runAppAction(app.getOpenAction());
      break;
    default:
      // Any other status: the first time, buildNotice replaces the notification and tracking
      // stops; later callbacks post nothing because mNotice is already set.
      if (!info.mNotice)
      {
        notification = buildNotice(manager, info);
        this.lastActivity.remove(Integer.valueOf(info.mId));
      }
      else
      {
        notification = null;
      }
      break;
    }
    // Posted under the id from NotificationUtil.notificationId, the same id cancel uses above.
    if (notification != null)
    {
      notifications.put(info.mId, notification);
      manager.notify(NotificationUtil.notificationId(info.mId), notification);
    }
  }
}
