/*
 * List adapter over searcher.suggestions that shows each entry as a HeaderView title. A row is
 * built once and reused through convertView, with only its title reset.
 */
package com.quarirel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class SuggestAdapter extends BaseAdapter {

	private ActivityBookSearcher searcher;

	public SuggestAdapter(ActivityBookSearcher searcher) {
		this.searcher = searcher;
	}

	public int getCount() {
		return searcher.suggestions.size();
	}

	public Object getItem(int position) {
		return searcher.suggestions.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reuse relies on each convertView passed back being a HeaderView from this adapter,
			// because the cast below needs it.
			convertView = new HeaderView(this, searcher);
		}

		HeaderView headerView = (HeaderView)convertView;
		headerView.setTitle(searcher.suggestions.get(position));
		
		return headerView;
	}
}
