/*
 * Routes the keyboard's search action through the search_button view's click listener, so both
 * paths run the same search code. Returning true marks the event handled.
 */
package com.quarirel.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quarirel.R;

/**
 * Treats the IME search action or an Enter key as pressing the search button.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener{
	private ActivityBookSearcher searcher;
	
	SearchEditorActionListener(ActivityBookSearcher searcher){
		this.searcher = searcher;
	}

	@SuppressLint("NewApi") 
	public final @Override boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		
		// The event is null for IME actions, so any non-search action that has no event is passed
		// on by returning false.
		if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)){
			return false;
		}
		searcher.findViewById(R.id.search_button).callOnClick();
		return true;
	}
}
