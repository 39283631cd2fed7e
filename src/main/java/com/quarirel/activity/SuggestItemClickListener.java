/*
 * Runs a search for the clicked suggestion unless one is already running. It sets the field to the
 * suggestion with the cursor at its end, hides the tip view, clears old results and searches.
 */
package com.quarirel.activity;

import android.view.View;
import android.widget.AdapterView;

final class SuggestItemClickListener implements AdapterView.OnItemClickListener{
	private ActivityBookSearcher searcher;
	
	SuggestItemClickListener(ActivityBookSearcher searcher){
		this.searcher = searcher;
	}

	public final @Override void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!searcher.searching){
			// This is set before setText so that SearchTextWatcher skips its hint request for this
			// change.
			searcher.searching = true;
			searcher.searchInput.setText(searcher.suggestions.get(position));
			searcher.searchInput.setSelection(searcher.suggestions.get(position).length());
			searcher.tipView.setVisibility(View.GONE);
			searcher.resetResults();
			searcher.search(searcher.suggestions.get(position));
		}
	}
}
