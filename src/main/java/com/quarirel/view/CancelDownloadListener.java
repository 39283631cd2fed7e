/*
 * Handles the cancel button of the download progress dialog by closing it and setting the
 * UpdateChecker flag that the download loop polls.
 */
package com.quarirel.view;

import android.content.DialogInterface;

/**
 * 取消下载
 */
final class CancelDownloadListener implements DialogInterface.OnClickListener {

	private UpdateChecker updater;

	CancelDownloadListener(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.downloadCancelled = true;
	}
}
