/*
 * Runs when the user accepts an update. It reports the choice through StatUpdateAgent and replaces
 * the prompt with a horizontal progress dialog stored on the UpdateChecker. It then starts a
 * DownloadThread, which updates and dismisses that dialog through the checker. A forced update
 * gets a dialog that cannot be cancelled; otherwise a cancel button is added.
 */
package com.quarirel.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.StatUpdateAgent;
import com.quarirel.R;

/**
 * 点击 “确认”，开始下载
 */
final class ConfirmUpdateListener implements DialogInterface.OnClickListener {
	
	private final boolean forceUpdate;
	private UpdateChecker updater;

	ConfirmUpdateListener(UpdateChecker updater, boolean forceUpdate) {
		this.updater = updater;
		this.forceUpdate = forceUpdate;
	}
	
	@Override
	public final void onClick(DialogInterface dlg, int which) {
		StatUpdateAgent.postUserChoice(updater.context, KirinConfig.CONFIRM_UPDATE, updater.choiceListener);
		dlg.dismiss();

		// Stored on the checker because the handler sets its progress and the download thread
		// dismisses it.
		updater.progressDialog = new ProgressDialog(updater.context);
		updater.progressDialog.setTitle(R.string.download_begin);
		// Max 100 matches the percentage DownloadThread computes.
		updater.progressDialog.setMax(100);
		updater.progressDialog.setIndeterminate(false);
		updater.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		if (forceUpdate) {
			updater.progressDialog.setCancelable(false);
		} else {
			updater.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new CancelDownloadListener(updater));		
		}
		
		updater.progressDialog.show();
		DownloadThread downloadThread = new DownloadThread(updater);
		downloadThread.start();
	}
}
