// Stand-in for the push SDK's download manager: fetches files by HTTP GET into the app's download
// folder, two at a time, and tells the listeners of the download's channel as it goes.
package com.igexin.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager
{
  private static final String TAG = "DownloadManager";
  private static DownloadManager instance;

  private final Context context;
  private final Map<Integer, DownloadInfo> downloads = new ConcurrentHashMap<Integer, DownloadInfo>();
  private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
  private final ExecutorService executor = Executors.newFixedThreadPool(2);
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final AtomicInteger nextId = new AtomicInteger(1);

  private DownloadManager(Context context)
  {
    this.context = context;
  }

  public static synchronized DownloadManager getInstance(Context context)
  {
    if ((instance == null) || (instance.context != context.getApplicationContext()))
      instance = new DownloadManager(context.getApplicationContext());
    return instance;
  }

  public void addListener(DownloadListener listener)
  {
    this.listeners.add(listener);
  }

  public void removeListener(DownloadListener listener)
  {
    this.listeners.remove(listener);
  }

  /**
   * Queues the download of url into the file fileName of the download folder.
   *
   * @return the download's id
   */
  public int addDownload(String url, String fileName, String channel)
  {
    File folder = this.context.getExternalFilesDir("download");
    if (folder == null)
      folder = new File(this.context.getFilesDir(), "download");
    final DownloadInfo info = new DownloadInfo(this.nextId.getAndIncrement(), url, new File(folder, fileName).getPath(), channel);
    info.mHint = fileName + " 下载超时";
    this.downloads.put(Integer.valueOf(info.mId), info);
    this.executor.execute(new Runnable()
    {
      @Override
      public void run()
      {
        download(info);
      }
    });
    return info.mId;
  }

  /** The downloads not finished yet (a live view). */
  public Collection<DownloadInfo> getDownloads()
  {
    return this.downloads.values();
  }

  /** Forgets the download; one still running stops without further news. */
  public void finishDownload(int id)
  {
    this.downloads.remove(Integer.valueOf(id));
  }

  void download(DownloadInfo info)
  {
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection)new URL(info.mUri).openConnection();
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(15000);
      int code = connection.getResponseCode();
      if (code != 200)
      {
        fail(info, code);
        return;
      }
      info.mTotalBytes = connection.getContentLength();
      notifyChanged(info, 192);
      File file = new File(info.mFileName);
      file.getParentFile().mkdirs();
      InputStream input = connection.getInputStream();
      OutputStream output = new FileOutputStream(file);
      try
      {
        byte[] buffer = new byte[8192];
        long lastNotice = System.currentTimeMillis();
        int read;
        while ((read = input.read(buffer)) != -1)
        {
          if (!this.downloads.containsKey(Integer.valueOf(info.mId)))
            return;
          output.write(buffer, 0, read);
          info.mCurrentBytes += read;
          if (System.currentTimeMillis() - lastNotice >= 500L)
          {
            lastNotice = System.currentTimeMillis();
            notifyChanged(info, 192);
          }
        }
      }
      finally
      {
        output.close();
        input.close();
      }
      notifyChanged(info, 200);
    }
    catch (IOException e)
    {
      Log.w(TAG, "download " + info.mUri + " failed", e);
      fail(info, 495);
    }
    finally
    {
      if (connection != null)
        connection.disconnect();
    }
  }

  private void fail(DownloadInfo info, int status)
  {
    info.mHint = new File(info.mFileName).getName() + " 下载失败";
    notifyChanged(info, status);
  }

  /** Sets the status and tells the listeners, in order, on the main thread. */
  private void notifyChanged(final DownloadInfo info, final int status)
  {
    this.mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        info.mStatus = status;
        for (DownloadListener listener : DownloadManager.this.listeners)
          if (listener.getChannel().equals(info.mChannel))
            listener.onDownloadChanged(info);
      }
    });
  }
}
