package com.quarirel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the app's screens. Each screen draws its own title bar, so the window has none.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before super.onCreate and before any content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
