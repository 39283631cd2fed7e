package com.quarirel.activity;

import android.view.View;

/**
 * Loads the next page of search results on click, ignoring which view was clicked.
 */
final class SearchClickListener implements View.OnClickListener{
	private ActivityBookSearcher searcher;
	
	SearchClickListener(ActivityBookSearcher searcher){
		this.searcher = searcher;
	}
	
	public final @Override void onClick(View v) {
		ActivityBookSearcher.loadNextPage(searcher);
	}
	
}
