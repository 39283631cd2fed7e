/*
 * List adapter over city.rankItems, where each item is a map filled by RankListResponseListener; a
 * row shows its "rankName" and "book_name" values. New rows are inflated from rank_item and keep
 * their two TextViews in a ViewHolder tag, so recycled rows skip findViewById.
 */
package com.quarirel.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarirel.R;

final class RankAdapter extends BaseAdapter{
	private ActivityBookCity city;
	
	RankAdapter(ActivityBookCity city){
		this.city = city;
	}
	
	public final @Override int getCount() {
		return city.rankItems.size();
	}

	public final @Override Object getItem(final int position) {
		return city.rankItems.get(position);
	}

	public final @Override long getItemId(final int id) {
		// Every row reports id 0.
		return 0;
	}

	public final @Override View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(city).inflate(R.layout.rank_item, null);
			holder.rankView = (TextView)convertView.findViewById(R.id.rankView);
			holder.bookNameView = (TextView)convertView.findViewById(R.id.book_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// These keys match the ones RankListResponseListener puts into each map.
		holder.rankView.setText(city.rankItems.get(position).get("rankName"));
		holder.bookNameView.setText(city.rankItems.get(position).get("book_name"));
		return convertView;
	}

}
