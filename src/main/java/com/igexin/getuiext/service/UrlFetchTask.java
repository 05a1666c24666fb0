package com.igexin.getuiext.service;

import android.os.AsyncTask;

import com.igexin.getuiext.data.AppInfo;

final class UrlFetchTask extends AsyncTask<Void, Integer, String>
{
  final AppInfo source;

  UrlFetchTask(AppInfo paramAppInfo)
  {
    this.source = paramAppInfo;
  }

  protected String fetchContent(Void[] paramArrayOfVoid)
  {
    String str1 = this.source.getCallbackUrl();
    if ((str1 != null) && (str1.startsWith("http")))
    {
      String str2 = GetuiExtService.httpGet(str1, GetuiExtService.httpOption);
      if ((str2 != null) && (!str2.contains("data_error")))
        return str2;
    }
    return null;
  }

  protected void handleResult(String paramString)
  {
    super.onPostExecute(paramString);
    if (paramString != null)
      GetuiExtService.reportAppEvent(this.source, 13, true);
  }

  @Override
  protected String doInBackground(Void[] paramArrayOfVoid)
  {
    return fetchContent(paramArrayOfVoid);
  }

  @Override
  protected void onPostExecute(String paramString)
  {
    handleResult(paramString);
  }
}
