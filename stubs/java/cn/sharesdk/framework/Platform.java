// Stand-in for the ShareSDK library (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.UUID;

/**
 * A sign-in platform. There is no platform server here: authorize() signs in with a local account
 * of the platform kept on this device (SharedPreferences "sharesdk_accounts"), made on first use:
 * a random user id, a name, the default app icon and a gender ("m"). Failures go to onError.
 */
public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;

	private final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return new PlatformDb(context, getName());
	}

	public boolean isAuthValid() {
		return getDb().getUserId() != null;
	}

	/**
	 * Signs out: the stored account is forgotten.
	 */
	public void removeAccount(boolean removeCookie) {
		getDb().clear();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		String id;
		String name;
		String icon = "drawable://" + android.R.drawable.sym_def_app_icon;
		try {
			SharedPreferences accounts = context.getSharedPreferences("sharesdk_accounts", Context.MODE_PRIVATE);
			id = accounts.getString(getName() + "_id", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				accounts.edit().putString(getName() + "_id", id).commit();
			}
			name = getName() + "用户" + id.substring(0, 4);
			getDb().save(id, name, icon, "m");
		} catch (RuntimeException e) {
			if (listener != null) {
				listener.onError(this, ACTION_AUTHORIZING, e);
			}
			return;
		}
		if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("id", id);
			res.put("nickname", name);
			res.put("icon", icon);
			res.put("gender", "m");
			listener.onComplete(this, ACTION_AUTHORIZING, res);
		}
	}
}
