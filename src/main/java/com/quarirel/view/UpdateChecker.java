/*
 * Holds the state for one update flow and starts it. onUpdateInfo stores the update map and posts
 * a message to the UpdateHandler, which shows the shutdown dialog or a forced or optional prompt.
 * The dialog listeners, the download thread and the handler share the package-private fields here.
 * showUpdateDialog needs updateInfo to be set first, since it reads the version and note from it.
 */
package com.quarirel.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.baidu.kirin.PostChoiceListener;
import com.quarirel.R;
import com.quarirel.application.QuariRelApp;

import java.util.HashMap;

public final class UpdateChecker {

	Context context;
	final PostChoiceListener choiceListener;
	
	ProgressDialog progressDialog;
	
	int downloadProgress;
	String downloadDir;
	boolean downloadCancelled = false;
	HashMap updateInfo;
	
	/**
	 * Created along with the checker, so the handler binds to the looper of the constructing
	 * thread, which must have one.
	 */
	Handler handler = new UpdateHandler(this);
	
	public UpdateChecker(Context context, PostChoiceListener choiceListener) {
		this.context = context;
		this.choiceListener = choiceListener;		
	}
	
	/**
	 * 处理更新信息
	 * @param updateInfo 更新信息，如果 extra="force"，表示强制更新；如果 extra="truncate"，表示紧急下线
	 */
	public final void onUpdateInfo(HashMap updateInfo) {
		this.updateInfo = updateInfo;
		String extra = (String) this.updateInfo.get("extra");
		if ("truncate".equals(extra)) {   // 紧急下线
			handler.sendEmptyMessage(UpdateHandler.HANDLER_BOMB);

		} else if ("force".equals(extra)) {  // 强制更新
			// Only the forced path sets cacheReady on the application before prompting.
			QuariRelApp.getInstance().cacheReady = true;
			handler.sendEmptyMessage(UpdateHandler.HANDLER_FORCE);

		} else {                           // 非强制更新
			handler.sendEmptyMessage(UpdateHandler.HANDLER_CONFIRM);
		}
	}
	
	/**
	 * 更新软件对话框
	 * @param isForceUpdate 是否强制更新
	 */
	public final void showUpdateDialog(boolean isForceUpdate) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件最新版本" + updateInfo.get("version"));
		
		String note = (String) updateInfo.get("note");
		// An absent or empty note is replaced by a default message: forced updates say to update
		// before use, optional ones ask whether to update now.
		if (note == null || "".equals(note)) {
			if (isForceUpdate) {
				note = "检测到新版本，请更新后使用";
			} else {
				note = "检测到新版本，立即更新吗？";
			}
		}
		builder.setMessage(note);
		if (isForceUpdate) {
			builder.setCancelable(false);
		}
		builder.setPositiveButton(R.string.confirm_button, new ConfirmUpdateListener(this, isForceUpdate));
		if (!isForceUpdate) {
			builder.setNegativeButton(R.string.later_button, new LaterUpdateListener(this));
		}
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
