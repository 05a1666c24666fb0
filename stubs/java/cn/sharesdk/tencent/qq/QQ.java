// Stand-in for the ShareSDK library (not served by any registry): only the members this app calls.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * QQ sign-in with a local QQ account on this device.
 */
public class QQ extends Platform {
	public static final String NAME = "QQ";

	public QQ(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
