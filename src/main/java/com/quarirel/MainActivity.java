/*
 * Hosts a two-tab screen whose tabs each run their own activity: the shelf tab shows
 * ActivityBookShelf and the city tab shows ActivityBookCity. On creation it also refreshes the
 * online config and starts an update check. The activity is its own update listener, so a "newer
 * version found" result is handed to the UpdateChecker. A "tab_tag" extra in the launching intent
 * picks the visible tab in both onStart and onNewIntent. When the app's book list is empty at
 * creation, the city tab is shown first.
 */
package com.quarirel;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.StatUpdateAgent;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;
import com.quarirel.activity.ActivityBookCity;
import com.quarirel.activity.ActivityBookShelf;
import com.quarirel.application.QuariRelApp;
import com.quarirel.view.UpdateChecker;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends TabActivity implements CheckUpdateListener, PostChoiceListener{
	private UpdateChecker updateChecker;
	private CheckUpdateListener updateListener;
	private PostChoiceListener choiceListener;
	/**
	 * Builds the indicator from widget_tab_indicator with the given icon and label. The tab
	 * content is an Intent for cls, which the TabHost launches itself. The tag is the key that
	 * setCurrentTabByTag uses later, for example "book_shelf" or "book_ranks".
	 */
	private void addTab(int imageResId, String tag, Class<?> cls, String text) {  
        TabHost tabHost = getTabHost();  
  
        View indicator = View.inflate(this, R.layout.widget_tab_indicator, null);  
        ImageView icon = (ImageView) indicator.findViewById(R.id.tab_icon);
        icon.setImageResource(imageResId);
        TextView titleView = (TextView) indicator.findViewById(R.id.tab_label);
        titleView.setText(text);
        
        Intent intent = new Intent(this, cls);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag).setIndicator(indicator).setContent(intent);  
        tabHost.addTab(tabSpec);  
    } 
	 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tabs);
        addTab(R.drawable.ic_tab_bookshelf, "book_shelf", ActivityBookShelf.class, "书架");
        addTab(R.drawable.ic_tab_bookcity, "book_ranks", ActivityBookCity.class, "书城");
        // Both listeners are this activity, so checkUpdateResponse and PostUpdateChoiceResponse
        // below receive the results.
        updateListener = this;
        choiceListener = this;
        updateChecker = new UpdateChecker(this, choiceListener);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        // The second argument is true here and false in onResume. The call in onResume also runs
        // only once the app reports cacheReady.
        StatUpdateAgent.checkUpdate(this, true, updateListener);
        if(QuariRelApp.getInstance().getBookList().getCount() == 0) { //初始化使用书城初始化页面
        	getTabHost().setCurrentTabByTag("book_ranks");
        }
    }
	 @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets the onStart call to getIntent see the new "tab_tag" on
		// later starts, and not the original launch extras.
		setIntent(intent);
		selectTabFromIntent(intent);
	}
	 @Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	 
	 @Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if(QuariRelApp.getInstance().cacheReady) {
			StatUpdateAgent.checkUpdate(this, false, updateListener);
		}
	}
	 @Override
	protected void onStart() {
		// Runs on every start, so a "tab_tag" in the latest intent is applied again each time the
		// activity becomes visible.
		super.onStart();
		selectTabFromIntent(getIntent());
	}
	 
    private void selectTabFromIntent(Intent intent) {
    	if (intent.hasExtra("tab_tag")) {
    		getTabHost().setCurrentTabByTag(intent.getStringExtra("tab_tag"));
    	}
    }

	@Override
	public void checkUpdateResponse(KirinCheckState state, HashMap respond) {
		// Other check states are ignored, so the UpdateChecker is only told when a newer version
		// exists.
		if (state == KirinCheckState.NEWER_VERSION_FOUND) {
			updateChecker.onUpdateInfo(respond);
		}
	}

	@Override
	public void PostUpdateChoiceResponse(JSONObject response) {
	}
}
