// Stand-in for the push SDK's download listener: hears (on the main thread) every change of the
// downloads of its channel.
package com.igexin.download;

public interface DownloadListener
{
  String getChannel();

  void onDownloadChanged(DownloadInfo info);
}
