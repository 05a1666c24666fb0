/*
 * Runs a Looper on its own thread; MessageHandler is created after prepare so it binds to that
 * looper, then handlerState becomes 1.
 */
package com.igexin.getuiext.service;

import android.content.Intent;
import android.os.Looper;

class LooperThread extends Thread
{
  private Intent startIntent = null;

  public LooperThread(Intent intent)
  {
    this.startIntent = intent;
  }

  @Override
  public void run()
  {
    Looper.prepare();
    GetuiExtService.handler = new MessageHandler();
    GetuiExtService.handlerState = 1;
    Looper.loop();
  }
}
