/*
 * A splash screen that stores the display size in static fields, schedules StartRedirectTask to
 * run half a second later, and calls PushSwitch.enablePush.
 */
package com.taldetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.push.PushSwitch;
import com.taldetix.util.ImageCounters;

public class StartActivity extends Activity {
	
	private void startMainDelayed(){
		new Handler().postDelayed(new StartRedirectTask(this), 500L);
	}
	
	public void initScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ImageCounters.screenWidth = metrics.widthPixels;
        // Uses integer math with the multiplication done first. For example, a width of 1080 px
        // gives 1080*4/5 = 864.
        ImageCounters.fourFifthsWidth = metrics.widthPixels * 4/5;
        ImageCounters.screenHeight = metrics.heightPixels;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		initScreenMetrics();
		startMainDelayed();
		PushSwitch.enablePush(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
