package com.quarirel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows each suggestion in a HeaderView row.
 */
public final class SuggestAdapter extends BaseAdapter {

	private ActivityBookSearcher searcher;

	public SuggestAdapter(ActivityBookSearcher paramActivityBookSearcher) {
		searcher = paramActivityBookSearcher;
	}

	public int getCount() {
		return searcher.suggestions.size();
	}

	public Object getItem(int paramInt) {
		return searcher.suggestions.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return 0L;
	}

	public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
		if (convertView == null) {
			// Rows are HeaderView instances only, so a recycled view of any other type would fail
			// the cast below.
			convertView = new HeaderView(this, searcher);
		}

		HeaderView headerView = (HeaderView)convertView;
		headerView.setTitle((String)searcher.suggestions.get(paramInt));
		
		return headerView;
	}
}
