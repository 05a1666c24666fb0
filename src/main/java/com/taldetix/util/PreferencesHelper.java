package com.taldetix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (token, profile, chosen school, location, flags) in one
 * SharedPreferences file. A missing string reads as "".
 */
public class PreferencesHelper {

	private static final String PREFS_NAME = "settings";
	private SharedPreferences preferences;

	private PreferencesHelper(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * A helper over the app's one preferences file (the platform keeps that file's contents in
	 * memory, so this is cheap).
	 */
	public static PreferencesHelper getInstance(Context context) {
		return new PreferencesHelper(context);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void clear() {
		preferences.edit().clear().commit();
	}
}
