/*
 * Receives the update flow's messages and turns each one into UI work: a network-error toast, a
 * progress step, installing a finished download, the shutdown sequence or an update prompt. All
 * state comes from the shared UpdateChecker. Before a downloaded APK goes to the installer, its
 * signing certificates must equal those of the installed app.
 */
package com.quarirel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quarirel.R;

import java.io.File;
import java.util.Arrays;

final class UpdateHandler extends Handler {

	private UpdateChecker updater;
	
	// Handler
	final static int HANDLER_NETWORK_ERROR = -10;
	final static int HANDLER_DOWNLOAD_PROGRESS = 1;
	final static int HANDLER_DOWNLOAD_FINISH = 2;
	final static int HANDLER_BOMB = -999;
	final static int HANDLER_CONFIRM = 10;
	final static int HANDLER_FORCE = 100;
	
	UpdateHandler(UpdateChecker updater) {
		this.updater = updater;
	}
	
	@Override
	public final void handleMessage(Message message) {				
		switch (message.what) {
		case HANDLER_NETWORK_ERROR:
			Toast.makeText(updater.context, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
			
		case HANDLER_DOWNLOAD_PROGRESS:
			// The message carries only its type and the value sits in a checker field, so each
			// progress message shows the newest percentage.
			updater.progressDialog.setProgress(updater.downloadProgress);
			break;
			
		case HANDLER_DOWNLOAD_FINISH:
			// Rebuilds the path DownloadThread wrote, from the same folder and version.
			File updateFile = new File(updater.downloadDir, "quarirel" + updater.updateInfo.get("version") + ".apk");
			// A missing file or a signature mismatch skips the install with no message.
			if (updateFile.exists() && hasMatchingSignature(updateFile)) {
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(Uri.parse("file://" + updateFile.toString()), "application/vnd.android.package-archive");
				updater.context.startActivity(installIntent);
			}
			break;
			
		case HANDLER_BOMB:
			// 紧急下线
			Intent bombServiceIntent = new Intent(updater.context, BombService.class);
			((Activity) updater.context).startService(bombServiceIntent);
			
			AlertDialog.Builder bombDlg = new AlertDialog.Builder(updater.context);
			bombDlg.setTitle("警告");
			bombDlg.setMessage("软件出现重大安全漏洞，请迅速卸载，并到正规应用市场下载正版软件使用。");
			bombDlg.setCancelable(false);
			bombDlg.setPositiveButton("卸载", new UninstallListener(updater));
			Dialog bombDialog = bombDlg.create();
			bombDialog.setCanceledOnTouchOutside(false);
			bombDialog.show();
			break;
			
		case HANDLER_CONFIRM:
			// 非强制更新
			updater.showUpdateDialog(false);
			break;
			
		case HANDLER_FORCE:
			// 强制更新
			updater.showUpdateDialog(true);
			break;
		}
	}

	private boolean hasMatchingSignature(File apkFile) {
		PackageManager pm = updater.context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		// An unreadable or unsigned archive counts as not matching.
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(updater.context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the arrays element by element, so the archive must carry the
			// same certificates in the same order.
			return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
