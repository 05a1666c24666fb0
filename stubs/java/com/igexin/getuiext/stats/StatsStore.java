// Stand-in for the push extension's statistics store: event counters kept in preferences.
package com.igexin.getuiext.stats;

import android.content.Context;
import android.content.SharedPreferences;

public class StatsStore
{
  private final SharedPreferences prefs;

  public StatsStore(Context context)
  {
    this.prefs = context.getSharedPreferences("getuiext_stats", Context.MODE_PRIVATE);
  }

  /** @return the counter's new value */
  public synchronized int increment(String event)
  {
    int count = this.prefs.getInt(event, 0) + 1;
    this.prefs.edit().putInt(event, count).apply();
    return count;
  }
}
