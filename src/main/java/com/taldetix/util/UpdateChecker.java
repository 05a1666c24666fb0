/*
 * Posts to the update URL through PostRequestTask and parses the reply with Gson into
 * UpdateCheckModel. The server's version code is compared with the installed versionCode, and only
 * a strictly greater code opens the dialog, whose positive button opens the download link.
 */
package com.taldetix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.taldetix.bean.UpdateCheck;
import com.taldetix.model.update.UpdateCheckModel;

/**
 * Asks the server for the latest version. A newer one is offered in a dialog; a check the user
 * asked for (manual) also reports "latest" and failures.
 */
public class UpdateChecker {

	public static void checkUpdate(final Context context, final boolean manual) {
		new PostRequestTask(context) {
			@Override
			public void onResult(String result) {
				UpdateCheckModel model = null;
				// A malformed reply is logged and leaves model null, which falls into the failure
				// branch instead of throwing.
				try {
					model = new Gson().fromJson(result, UpdateCheckModel.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only code 1 with results counts as success; anything else is a failure, which an
				// automatic check passes over silently.
				if (model == null || model.getCode() != 1 || model.getResults() == null) {
					if (manual) {
						ToastUtil.show(context, "检查更新失败");
					}
				} else if (model.getResults().getVersion_code() > currentVersionCode(context)) {
					showUpdateDialog(context, model.getResults());
				} else if (manual) {
					ToastUtil.show(context, "当前已是最新版本");
				}
			}
		}.execute(ApiUrls.UPDATE_CHECK_URL);
	}

	static int currentVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// With no package info the installed version reads as 0, so any server version above 0
			// counts as newer.
			return 0;
		}
	}

	static void showUpdateDialog(final Context context, final UpdateCheck update) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + update.getVersion_name())
				.setMessage(update.getDescription())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Hands the download URL to whichever app handles ACTION_VIEW for it.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDownload_url())));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
