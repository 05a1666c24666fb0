/*
 * Shows the about screen: the back button in the custom action bar closes the activity through a
 * finish listener, and a text view shows the installed version name read from the package manager.
 */
package com.taldetix.myset.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.widget.SimpleActionBar;

/**
 * 关于我们界面实现类
 * 
 */
public class AboutUs extends Activity {

	private SimpleActionBar actionBar;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// contentView
		setContentView(R.layout.activity_about);
		// get actionbar
		actionBar = (SimpleActionBar) findViewById(R.id.actionBar);
		// set OnClickListener
		actionBar.setBackListener(new AboutUsFinishListener(this));

        this.versionText=(TextView)findViewById(R.id.versionText);
        // If the version lookup fails, only the stack trace is printed and the text view keeps
        // whatever the layout gave it.
        try {
            String version=getVersionName();
            this.versionText.setText("当前版本："+version);
        }catch (Exception e){
            e.printStackTrace();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Queries this app's own package with flags 0, so only basic package info comes back; throws
	 * NameNotFoundException if the package name is not found.
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager packageManager=getPackageManager();
		PackageInfo packageInfo=packageManager.getPackageInfo(getPackageName(),0);
		String versionName=packageInfo.versionName;
		return versionName;
	}
}
