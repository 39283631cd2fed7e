/*
 * Reacts to each edit of the search field. It shows the clear button while the field holds text
 * and, unless a search is running, asks the searcher for input hints. Only onTextChanged does any
 * work.
 */
package com.quarirel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher{
	private ActivityBookSearcher searcher;
	
	SearchTextWatcher(ActivityBookSearcher searcher){
		this.searcher = searcher;
	}

	public @Override void afterTextChanged(Editable s) {
	}

	public @Override void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public @Override void onTextChanged(CharSequence s, int start, int before, int count) {
		if(searcher.searchInput.getText().toString().length() != 0){
			searcher.clearButton.setVisibility(View.VISIBLE);
		}else{
			// An emptied field also hides the tip view and falls back to the hot word list.
			searcher.clearButton.setVisibility(View.GONE);
			searcher.tipView.setVisibility(View.GONE);
			searcher.showHotWords();
		}
		// The click listeners set searching before setText, so filling the field from a hot word
		// or a suggestion does not request hints.
		if(!searcher.searching){
			ActivityBookSearcher.requestInputHint(searcher);
		}
	}
	
}
