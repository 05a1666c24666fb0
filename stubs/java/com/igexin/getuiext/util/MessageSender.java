// Stand-in for the push extension's sender: the extras of a "send" intent go to the server's
// api.php as one JSON report (action "send").
package com.igexin.getuiext.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.getuiext.service.GetuiExtService;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSender
{
  public void send(Context context, Intent intent)
  {
    Bundle extras = intent.getExtras();
    try
    {
      JSONObject json = new JSONObject();
      for (String key : extras.keySet())
        json.put(key, String.valueOf(extras.get(key)));
      json.put("action", "send");
      GetuiExtService.postReport(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
