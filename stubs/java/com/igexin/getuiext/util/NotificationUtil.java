// Stand-in for the push extension's notification helper: the progress, install and hint
// notifications of downloads (in their own notification channel on Android 8+).
package com.igexin.getuiext.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.igexin.download.DownloadInfo;
import com.igexin.getuiext.service.GetuiExtService;

import java.io.File;

public class NotificationUtil
{
  static final String CHANNEL_ID = "getuiext_download";

  public static Notification createHintNotification(Context context, String hint)
  {
    return builder(context)
        .setSmallIcon(android.R.drawable.stat_sys_warning)
        .setContentTitle(hint)
        .setAutoCancel(true)
        .setWhen(System.currentTimeMillis())
        .build();
  }

  /** The notification id of a download. */
  public static int notificationId(int downloadId)
  {
    return 0x6E000 + downloadId;
  }

  /** "Done, tap to install": the tap hands the install intent to GetuiExtService. */
  public static Notification createInstallNotification(Context context, DownloadInfo info, Intent installIntent, Notification previous)
  {
    installIntent.setClass(context, GetuiExtService.class);
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      flags |= PendingIntent.FLAG_IMMUTABLE;
    PendingIntent pendingIntent = PendingIntent.getService(context, info.mId, installIntent, flags);
    return builder(context)
        .setSmallIcon(android.R.drawable.stat_sys_download_done)
        .setContentTitle(new File(info.mFileName).getName())
        .setContentText("下载完成，点击安装")
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setWhen(when(previous))
        .build();
  }

  public static boolean isSdCardAvailable()
  {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  /** Percentage (indeterminate while the size is unknown) and speed of a running download. */
  public static Notification updateProgressNotification(Context context, Notification previous, DownloadInfo info)
  {
    int percent = info.mTotalBytes > 0L ? (int)(info.mCurrentBytes * 100L / info.mTotalBytes) : 0;
    return builder(context)
        .setSmallIcon(android.R.drawable.stat_sys_download)
        .setContentTitle(new File(info.mFileName).getName())
        .setContentText(percent + "%  " + info.mDownSpeed / 1024L + "KB/s")
        .setProgress(100, percent, info.mTotalBytes <= 0L)
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .setWhen(when(previous))
        .build();
  }

  /** A later notification of the same download keeps the time of the first one. */
  private static long when(Notification previous)
  {
    return previous == null ? System.currentTimeMillis() : previous.when;
  }

  private static Notification.Builder builder(Context context)
  {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
      return new Notification.Builder(context);
    NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager.getNotificationChannel(CHANNEL_ID) == null)
      manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
    return new Notification.Builder(context, CHANNEL_ID);
  }
}
