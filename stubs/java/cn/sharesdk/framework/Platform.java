// Stand-in for the ShareSDK library (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

/**
 * A sign-in platform. There is no platform server here: authorize() signs in with the
 * platform's account on this device, the first android.accounts.Account of the platform's
 * account type. Its user data "user_id", "icon" and "gender" ("m"/"f") give the profile; without
 * "user_id" the id is derived from the platform and account names, so it stays the same. With
 * no such account, authorize() reports an error.
 */
public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	/**
	 * The android.accounts account type of the platform's app.
	 */
	protected abstract String getAccountType();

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
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccountsByType(getAccountType());
		if (accounts.length == 0) {
			if (listener != null) {
				listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(
						"no " + getName() + " account on this device"));
			}
			return;
		}
		Account account = accounts[0];
		String id = accountManager.getUserData(account, "user_id");
		if (id == null) {
			id = UUID.nameUUIDFromBytes((getName() + ":" + account.name).getBytes(UTF_8))
					.toString();
		}
		String icon = accountManager.getUserData(account, "icon");
		String gender = accountManager.getUserData(account, "gender");
		getDb().save(id, account.name, icon, gender);
		if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("id", id);
			res.put("nickname", account.name);
			res.put("icon", icon);
			res.put("gender", gender);
			listener.onComplete(this, ACTION_AUTHORIZING, res);
		}
	}
}
