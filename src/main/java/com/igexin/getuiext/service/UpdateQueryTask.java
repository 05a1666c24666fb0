/*
 * Runs one update query off the main thread. doInBackground passes the JSON object from
 * MessageHandler to queryUpdate, which posts a queryUpdate request carrying client, app and
 * package fields plus the send id and context. Any non-null response goes to
 * GetuiExtService.handleUpdateResponse together with the package name, task id and manual flag.
 */
package com.igexin.getuiext.service;

import android.os.AsyncTask;

import com.igexin.getuiext.data.GetuiConfig;
import com.taldetix.util.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateQueryTask extends AsyncTask<JSONObject, String, Void>
{
  final String sendId;
  final String updateContext;
  final String taskId;
  final boolean manual;

  UpdateQueryTask(MessageHandler handler, String sendId, String updateContext, String taskId, boolean manual)
  {
    this.sendId = sendId;
    this.updateContext = updateContext;
    this.taskId = taskId;
    this.manual = manual;
  }

  protected Void queryUpdate(JSONObject[] packages)
  {
    // Only the first element is read; MessageHandler passes exactly one.
    JSONObject packageJson = packages[0];
    JSONObject request;
    try
    {
      // getString throws JSONException when packageName, versionCode or checksum is missing, and
      // the empty catch then drops the query before any request is sent.
      String packageName = packageJson.getString("packageName");
      String versionCode = packageJson.getString("versionCode");
      String checksum = packageJson.getString("checksum");
      request = new JSONObject();
      request.put("action", "queryUpdate");
      request.put("cid", GetuiConfig.clientId);
      request.put("app_id", GetuiConfig.appId);
      request.put("selfpkg", GetuiExtService.context.getPackageName());
      request.put("pkgname", packageName);
      request.put("versionCode", versionCode);
      request.put("checksum", checksum);
      request.put("sendId", this.sendId);
      request.put("context", this.updateContext);
      String response = GetuiExtService.httpPost(ApiUrls.BASE_URL + "api.php", request.toString(), GetuiExtService.httpOption);
      // A null response from httpPost skips handling, and the task still returns null.
      if (response != null)
        GetuiExtService.handleUpdateResponse(response, packageName, this.taskId, this.sendId, this.manual);
      return null;
    }
    catch (JSONException e)
    {
    }
    return null;
  }

  @Override
  protected Void doInBackground(JSONObject[] packages)
  {
    return queryUpdate(packages);
  }
}
