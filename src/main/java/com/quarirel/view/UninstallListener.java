/*
 * Handles the uninstall button of the shutdown dialog by opening the system uninstall screen for
 * the com.quarirel package.
 */
package com.quarirel.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 卸载
 */
final class UninstallListener implements DialogInterface.OnClickListener {

	private UpdateChecker updater;

	UninstallListener(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// The lookup must succeed before the intent is sent; if com.quarirel is not installed,
			// the exception is logged and no screen opens.
			PackageInfo pi = updater.context.getPackageManager().getPackageInfo("com.quarirel", 0);
			Uri packageUri = Uri.parse("package:" + pi.packageName);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
			updater.context.startActivity(uninstallIntent);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
