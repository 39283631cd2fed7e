/*
 * Shows the app version and runs a manual update check. The update button calls
 * StatUpdateAgent.checkUpdate with this activity as the CheckUpdateListener. When the reply says
 * the app is up to date, a toast is shown; when a newer version is found, the update info is
 * handed to an UpdateChecker. That UpdateChecker was built with this activity as its
 * PostChoiceListener, so the user's choice comes back to PostUpdateChoiceResponse. The version
 * name from BookCache fills both the version line and the about line.
 */
package com.quarirel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.StatUpdateAgent;
import com.baidu.kirin.objects.KirinCheckState;
import com.quarirel.R;
import com.quarirel.application.QuariRelApp;
import com.quarirel.view.BookCache;
import com.quarirel.view.UpdateChecker;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * 软件设置界面
 */
public class ActivitySettings extends BaseActivity implements View.OnClickListener,
		CheckUpdateListener, PostChoiceListener {

	private View backButton;
	private View updateButton;
	private TextView versionText;
	private UpdateChecker updateChecker;
	private TextView aboutText;
	private CheckUpdateListener updateListener;
	private PostChoiceListener choiceListener;

	@Override
	public void PostUpdateChoiceResponse(JSONObject response) {
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void checkUpdateResponse(KirinCheckState checkState, HashMap updateInfo) {
		// Only the up-to-date and newer-version states lead to a visible action.
		if (checkState == KirinCheckState.ALREADY_UP_TO_DATE) {
			QuariRelApp.getInstance().showToast("已是最新版本",
					Toast.LENGTH_SHORT);
		} else if (checkState == KirinCheckState.ERROR_CHECK_VERSION) {
		} else if (checkState == KirinCheckState.NEWER_VERSION_FOUND) {
			updateChecker.onUpdateInfo(updateInfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back:
			finish();
			break;
		case R.id.setting_update_version:
			StatUpdateAgent.checkUpdate(this, false, updateListener);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		backButton = findViewById(R.id.setting_back);
		updateButton = findViewById(R.id.setting_update_version);
		versionText = (TextView) findViewById(R.id.setting_version);
		aboutText = (TextView) findViewById(R.id.setting_about);
		// Both listener fields refer to this activity; they are used for the update check and by
		// the UpdateChecker.
		updateListener = this;
		choiceListener = this;
		updateChecker = new UpdateChecker(this, choiceListener);
		backButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		String versionName = BookCache.getAppVersion(this);
		versionText.setText("当前版本：" + versionName);
		aboutText.setText("快眼免费小说 " + versionName);
	}
}
