// Stand-in for the push extension's package inspector: describes a package for an update query
// (its name, the version asked about and the MD5 of its installed APK, "" when not installed).
package com.igexin.getuiext.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageInspector
{
  /** @return {packageName, versionCode, checksum} */
  public JSONObject buildPackageJson(Context context, String packageName, String versionCode)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put("packageName", packageName);
      json.put("versionCode", versionCode);
      json.put("checksum", checksum(context, packageName));
      return json;
    }
    catch (JSONException e)
    {
      return null;
    }
  }

  private static String checksum(Context context, String packageName)
  {
    try
    {
      String apk = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
      MessageDigest md = MessageDigest.getInstance("MD5");
      InputStream input = new FileInputStream(apk);
      try
      {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1)
          md.update(buffer, 0, read);
      }
      finally
      {
        input.close();
      }
      StringBuilder hex = new StringBuilder();
      for (byte b : md.digest())
        hex.append(String.format("%02x", b & 0xff));
      return hex.toString();
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return "";
    }
    catch (IOException e)
    {
      return "";
    }
    catch (NoSuchAlgorithmException e)
    {
      return "";
    }
  }
}
