package com.quarirel.activity;

import android.view.View;

/**
 * Starts a search on click, ignoring which view was clicked.
 */
final class SearchClickListener implements View.OnClickListener{
	private ActivityBookSearcher searcher;
	
	SearchClickListener(ActivityBookSearcher searcher){
		this.searcher = searcher;
	}
	
	public final @Override void onClick(View paramView) {
		searcher.startSearch();
	}
	
}
