/*
 * Handles the later button of an optional update prompt. It reports the choice through
 * StatUpdateAgent with the checker's listener and closes the dialog without starting any download.
 */
package com.quarirel.view;

import android.content.DialogInterface;

import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.StatUpdateAgent;

/**
 * 点击 “稍后”
 */
final class LaterUpdateListener implements DialogInterface.OnClickListener {
	
	private UpdateChecker updater;

	LaterUpdateListener(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		StatUpdateAgent.postUserChoice(updater.context, KirinConfig.LATER_UPDATE, updater.choiceListener);
		dlg.dismiss();
	}
}
