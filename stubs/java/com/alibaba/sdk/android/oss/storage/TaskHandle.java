// Stand-in for the OSS SDK's handle of a queued request: cancel() stops its transfer at the next
// read (ProgressInputStream) or before it starts.
package com.alibaba.sdk.android.oss.storage;

import java.util.concurrent.atomic.AtomicBoolean;

public class TaskHandle {
  private final AtomicBoolean canceled;

  public TaskHandle(AtomicBoolean canceled) {
    this.canceled = canceled;
  }

  public void cancel() {
    canceled.set(true);
  }
}
