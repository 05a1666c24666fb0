/*
 * Fetches an app's callback URL in the background and, back on the main thread, reports app event
 * 13 when a body came back that does not contain "data_error".
 */
package com.igexin.getuiext.service;

import android.os.AsyncTask;

import com.igexin.getuiext.data.AppInfo;

final class UrlFetchTask extends AsyncTask<Void, Integer, String>
{
  final AppInfo app;

  UrlFetchTask(AppInfo app)
  {
    this.app = app;
  }

  protected String fetchContent(Void[] params)
  {
    String callbackUrl = this.app.getCallbackUrl();
    // Only URLs starting with "http" are requested, which also admits "https"; anything else
    // yields null and no event.
    if ((callbackUrl != null) && (callbackUrl.startsWith("http")))
    {
      String content = GetuiExtService.httpGet(callbackUrl, GetuiExtService.httpOption);
      // Any body containing "data_error" counts the same as no response.
      if ((content != null) && (!content.contains("data_error")))
        return content;
    }
    return null;
  }

  protected void handleResult(String content)
  {
    super.onPostExecute(content);
    if (content != null)
      GetuiExtService.reportAppEvent(this.app, 13, true);
  }

  @Override
  protected String doInBackground(Void[] params)
  {
    return fetchContent(params);
  }

  @Override
  protected void onPostExecute(String content)
  {
    handleResult(content);
  }
}
