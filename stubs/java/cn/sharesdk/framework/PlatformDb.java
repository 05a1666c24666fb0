// Stand-in for the ShareSDK library (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account of one platform, kept in SharedPreferences "sharesdk_<platform name>".
 * Gender is "m", "f" or null.
 */
public class PlatformDb {
	private static final String KEY_ID = "user_id";
	private static final String KEY_NAME = "user_name";
	private static final String KEY_ICON = "user_icon";
	private static final String KEY_GENDER = "user_gender";

	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs.getString(KEY_ID, null);
	}

	public String getUserName() {
		return prefs.getString(KEY_NAME, null);
	}

	public String getUserIcon() {
		return prefs.getString(KEY_ICON, null);
	}

	public String getUserGender() {
		return prefs.getString(KEY_GENDER, null);
	}

	void save(String id, String name, String icon, String gender) {
		prefs.edit().putString(KEY_ID, id).putString(KEY_NAME, name).putString(KEY_ICON, icon)
				.putString(KEY_GENDER, gender).commit();
	}

	void clear() {
		prefs.edit().clear().commit();
	}
}
