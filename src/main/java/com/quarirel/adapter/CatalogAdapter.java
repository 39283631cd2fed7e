/*
 * Adapter that shows a ChapterList as catalog rows, with a ViewHolder kept in each row's tag. Each
 * row shows a badge when its chapter has one. The title colour marks the last-read chapter, cached
 * chapters and uncached chapters.
 */
package com.quarirel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarirel.R;
import com.quarirel.book.Chapter;
import com.quarirel.chapter.ChapterList;

public final class CatalogAdapter extends BaseAdapter {
	private Context context;
	private ChapterList chapters;
	
	public CatalogAdapter(Context context, ChapterList chapters) {
		this.context = context;
		this.chapters = chapters;
	}
	
	@Override
	public final int getCount() {
		return chapters.getCount();
	}

	@Override
	public final Object getItem(int pos) {
		return chapters.getChapter(pos);
	}

	@Override
	public final long getItemId(int pos) {
		// The chapter's sequence number serves as the row id, in place of the list position.
		return chapters.getChapter(pos).getSeq();
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		CatalogViewHolder holder;
		 // A recycled row already carries its holder in its tag, so the view lookups are done only
		 // when a row is first inflated.
		 if (convertView != null) {
			 holder = (CatalogViewHolder) convertView.getTag();
		}else {
			 LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 // With a null parent, the attachToRoot argument has no effect and the inflated row is
			 // returned unattached.
			 convertView = layoutInflater.inflate(R.layout.book_catalog_list_item,null, true);
			 holder = new CatalogViewHolder();
		    holder.titleView = (TextView)convertView.findViewById(R.id.chapter_name);
		    holder.titleView.setBackgroundColor(Color.WHITE);
		    holder.badgeView = (TextView)convertView.findViewById(R.id.chapter_tag);
		    convertView.setTag(holder);
		}
		 Chapter chapter = chapters.getChapter(position);
		holder.titleView.setText(chapter.getTitle());
		// Visibility is set in both branches because a recycled row keeps the visibility left by
		// its previous chapter.
		if(!chapter.hasBadge()){
			holder.badgeView.setVisibility(View.GONE);
		}else {
			holder.badgeView.setVisibility(View.VISIBLE);
		}
		// 设置显示文字颜色 
		if (chapters.getBook().readChapterIndex == position + 1) {
			holder.titleView.setTextColor(Color.RED);
		} else if(chapter.isCached()) {
			holder.titleView.setTextColor(Color.BLACK);
		}else {
			holder.titleView.setTextColor(Color.GRAY);
		}
		 return convertView;
	}
}
