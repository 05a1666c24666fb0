// Stand-in for the ShareSDK library (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.UUID;

/**
 * A sign-in platform. There is no platform server here: authorize() signs in with a local account
 * of the platform kept on this device (SharedPreferences "sharesdk_accounts"), made on first use:
 * a random user id, a name, an avatar image file (a square of one colour per platform) and a
 * gender ("m"). Failures go to onError.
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
		String icon;
		try {
			SharedPreferences accounts = context.getSharedPreferences("sharesdk_accounts", Context.MODE_PRIVATE);
			id = accounts.getString(getName() + "_id", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				accounts.edit().putString(getName() + "_id", id).commit();
			}
			name = getName() + "用户" + id.substring(0, 4);
			File avatar = new File(context.getFilesDir(), "sharesdk_" + getName() + "_avatar.png");
			if (!avatar.exists()) {
				Bitmap square = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
				square.eraseColor(Color.HSVToColor(new float[] { Math.floorMod(getName().hashCode(), 360), 0.6f, 0.8f }));
				try (FileOutputStream out = new FileOutputStream(avatar)) {
					square.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			icon = Uri.fromFile(avatar).toString();
			getDb().save(id, name, icon, "m");
		} catch (Exception e) {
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
