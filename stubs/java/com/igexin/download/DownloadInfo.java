// Stand-in for the push SDK's download record: one file fetched by DownloadManager, with the
// status codes of Android's old download provider (190 pending, 192 running, 193 paused, 200 done,
// 4xx/5xx failed with that HTTP status, 495 network error).
package com.igexin.download;

public class DownloadInfo
{
  public final int mId;
  public final String mUri;
  /** Full path of the local file. */
  public final String mFileName;
  /** Listeners of this channel hear of this download. */
  public final String mChannel;
  public volatile int mStatus = 190;
  /** 1 = paused by the user. */
  public int mControl;
  /** The final notice (install or hint) was shown. */
  public boolean mNotice;
  public boolean mNotify;
  /** Text of the hint notification shown when the download fails or stalls. */
  public String mHint;
  public volatile long mTotalBytes = -1L;
  public volatile long mCurrentBytes;
  /** Bytes per second since the previous refreshSpeed(). */
  public long mDownSpeed;
  private long speedBytes;
  private long speedTime = System.currentTimeMillis();

  public DownloadInfo(int id, String uri, String fileName, String channel)
  {
    this.mId = id;
    this.mUri = uri;
    this.mFileName = fileName;
    this.mChannel = channel;
  }

  public void refreshSpeed()
  {
    long now = System.currentTimeMillis();
    if (now > this.speedTime)
    {
      long bytes = this.mCurrentBytes;
      this.mDownSpeed = (bytes - this.speedBytes) * 1000L / (now - this.speedTime);
      this.speedBytes = bytes;
      this.speedTime = now;
    }
  }
}
