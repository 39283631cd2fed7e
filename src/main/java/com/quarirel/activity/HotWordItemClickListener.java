/*
 * Starts a search for the clicked hot word. It fills the input with the word, puts the cursor at
 * its end, clears old results, sets searchType "0" and calls search.
 */
package com.quarirel.activity;

import android.view.View;
import android.widget.AdapterView;

final class HotWordItemClickListener implements AdapterView.OnItemClickListener{
	private ActivityBookSearcher searcher;
	
	HotWordItemClickListener(ActivityBookSearcher searcher){
		this.searcher = searcher;
	}
	
	public final @Override void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// searching is set before setText so that SearchTextWatcher, which setText fires, skips
		// its hint request.
		searcher.searching = true;
		searcher.searchInput.setText(searcher.hotWords.get(position));
		searcher.searchInput.setSelection(searcher.hotWords.get(position).length());
		searcher.resetResults();
		searcher.searchType = "0";
		searcher.search(searcher.hotWords.get(position));
	}
}
