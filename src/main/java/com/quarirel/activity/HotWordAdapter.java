/*
 * List adapter that shows searcher.hotWords as ranked rows. Each row inflates hot_word_item once,
 * is reused through convertView, and gets its word and a rank taken from its position. The list is
 * read live from the searcher, so callers change hotWords and then call notifyDataSetChanged, as
 * SearchHandler does.
 */
package com.quarirel.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarirel.R;

final class HotWordAdapter extends BaseAdapter{
	private ActivityBookSearcher searcher;
	private LayoutInflater inflater;
	
	HotWordAdapter(ActivityBookSearcher searcher){
		this.searcher = searcher;
		inflater = (LayoutInflater)searcher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final @Override int getCount() {
		return searcher.hotWords.size();
	}

	public final @Override Object getItem(final int position) {
		return searcher.hotWords.get(position);
	}

	public final @Override long getItemId(final int id) {
		// Every row reports id 0, so the ids do not tell rows apart.
		return 0;
	}

	public final @Override View getView(final int position, View convertView, final ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.hot_word_item, null, false);
		}
		String str = searcher.hotWords.get(position);
		TextView wordView = (TextView)convertView.findViewById(R.id.hot_word);
		wordView.setText(str);
		TextView rankView = (TextView)convertView.findViewById(R.id.hot_word_rank);
		// The rank is the position plus one, so the first row reads 1.
		rankView.setText(String.valueOf(position + 1));
		return convertView;
	}
}
