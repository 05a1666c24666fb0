package com.taldetix.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.easemob.chat.EMChat;
import com.easemob.chatuidemo.activity.User;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taldetix.util.ImageCacheImpl;

import java.util.Map;

/**
 * The app's Application: the shared Volley queue and image loader, the image loader of the
 * list screens, the network check and the chat account of the signed-in user.
 */
public class DemoApplication extends Application {

	private static DemoApplication instance;
	private static Context appContext;

	public static RequestQueue requestQueue;
	public static ImageLoader imageLoader;

	/** Nickname shown to chat peers; empty until one is set. */
	public static String currentUser = "";

	private String userName;
	private String password;
	private Map<String, User> contactList;

	public static DemoApplication getInstance() {
		return instance;
	}

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		requestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new ImageCacheImpl());
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		EMChat.getInstance().init(this);
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}
}
