// Stand-in for the push extension's remembered times (ms) of the last bind and the last report;
// GetuiExtService reads them from and saves them to its preferences.
package com.igexin.getuiext.data;

public class PrefsTimestamps
{
  public static long lastBindTime;
  public static long lastReportTime;
}
