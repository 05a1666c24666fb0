package com.igexin.getuiext.service;

import android.os.AsyncTask;

import com.igexin.getuiext.data.GetuiConfig;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateQueryTask extends AsyncTask<JSONObject, String, Void>
{
  final String sendId;
  final String context;
  final String taskId;
  final boolean manual;

  UpdateQueryTask(MessageHandler paramMessageHandler, String paramString1, String paramString2, String paramString3, boolean paramBoolean)
  {
    this.sendId = paramString1;
    this.context = paramString2;
    this.taskId = paramString3;
    this.manual = paramBoolean;
  }

  protected Void queryUpdate(JSONObject[] paramArrayOfJSONObject)
  {
    JSONObject localJSONObject2 = paramArrayOfJSONObject[0];
    JSONObject localJSONObject3;
    try
    {
      String str5 = localJSONObject2.getString("packageName");
      String str6 = localJSONObject2.getString("versionCode");
      String str7 = localJSONObject2.getString("checksum");
      localJSONObject3 = new JSONObject();
      localJSONObject3.put("action", "queryUpdate");
      localJSONObject3.put("cid", GetuiConfig.clientId);
      localJSONObject3.put("app_id", GetuiConfig.appId);
      localJSONObject3.put("selfpkg", GetuiExtService.context.getPackageName());
      localJSONObject3.put("pkgname", str5);
      localJSONObject3.put("versionCode", str6);
      localJSONObject3.put("checksum", str7);
      localJSONObject3.put("sendId", this.sendId);
      localJSONObject3.put("context", this.context);
      String str8 = GetuiExtService.httpPost(com.taldetix.util.ApiUrls.BASE_URL + "api.php", localJSONObject3.toString(), GetuiExtService.httpOption);
      if (str8 != null)
        GetuiExtService.handleUpdateResponse(str8, str5, this.taskId, this.sendId, this.manual);
      return null;
    }
    catch (JSONException localJSONException)
    {
    }
    return null;
  }

  @Override
  protected Void doInBackground(JSONObject[] paramArrayOfJSONObject)
  {
    return queryUpdate(paramArrayOfJSONObject);
  }
}
