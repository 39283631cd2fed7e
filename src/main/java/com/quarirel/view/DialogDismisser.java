/*
 * Waits 200 ms, then dismisses the dialog; an interrupt only shortens the wait, the dismissal
 * still runs.
 */
package com.quarirel.view;

import android.app.ProgressDialog;

final class DialogDismisser implements Runnable {
    private final ProgressDialog dialog;

    DialogDismisser(ProgressDialog d) {
        dialog = d;
    }

    public final void run() {
        try {
            Thread.sleep(200L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        dialog.dismiss();
    }
}
