/*
 * Adapter that shows a list of RankItem objects as BookCardView rows, binding each recycled or new
 * card to its item.
 */
package com.quarirel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarirel.book.RankItem;
import com.quarirel.view.BookCardView;

import java.util.List;

public final class RankItemAdapter extends BaseAdapter{
	private Context context;
	private List items;
	
	public RankItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		 BookCardView item;
	     // Recycled views are cast straight to BookCardView, so every row this adapter returns
	     // must be of that type.
	     if (convertView == null) {
	           item = new BookCardView(context);
	     } else {
	           item = (BookCardView) convertView;
	     }
	     item.bind((RankItem)items.get(position));
	     return item;
	}
}
