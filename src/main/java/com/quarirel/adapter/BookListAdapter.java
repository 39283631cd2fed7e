/*
 * Adapter that shows a list of RankBookItem objects as BookItemView rows, binding each row to its
 * item on every getView.
 */
package com.quarirel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarirel.book.RankBookItem;
import com.quarirel.view.BookItemView;

import java.util.List;

public final class BookListAdapter extends BaseAdapter{
	private List books;
	private Context context;
	public BookListAdapter(Context context, List books) {
		this.context = context;
		this.books = books;
	}
	@Override
	public final int getCount() {
		return books.size();
	}

	@Override
	public final Object getItem(int pos) {
		return books.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}
	 
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		 BookItemView item;
	     // Recycled views are cast straight to BookItemView. The list's footer is handled by
	     // ListView itself and never reaches this method.
	     if (convertView == null) {
	    	 item = new BookItemView(context);
	     } else {
	           item = (BookItemView) convertView;
	     }
	     item.bind((RankBookItem)books.get(position));
	     return item;
	}	
}
