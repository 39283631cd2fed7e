/*
 * Renders one entry of a ranking list. The constructor inflates book_rank_item and caches the
 * title, count, author, cover and badge views. bind fills them from a Book, showing the badge only
 * when the book reports one and putting whatever Book.getCount returns into the count view.
 */
package com.quarirel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.quarirel.R;
import com.quarirel.book.Book;
import com.quarirel.net.RequestManager;

public final class BookRankItemView extends LinearLayout {
	
	private TextView countView;
	private TextView authorView;
	private TextView titleView;
	
	private NetworkImageView coverView;

	private View badgeView;
	
    public BookRankItemView(Context context) {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.book_rank_item, this, true);

        titleView = (TextView) findViewById(R.id.rank_book_title);
        countView = (TextView) findViewById(R.id.rank_book_count);
        authorView = (TextView) findViewById(R.id.rank_book_author);
        coverView = (NetworkImageView) findViewById(R.id.book_cover);
        badgeView = findViewById(R.id.book_badge);
    }

    public final void bind(Book book) {
    	setTag(book);
    	
    	// 设置角标、封面图、书名、作者、数量
    	if (book.hasBadge()) {
    		this.badgeView.setVisibility(View.VISIBLE);
    	} else {
    		// INVISIBLE rather than GONE keeps the space the badge takes in the layout.
    		this.badgeView.setVisibility(View.INVISIBLE);
    	}

    	// Uses the same shared ImageLoader from the RequestManager singleton as the card and row
    	// views.
    	ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
    	this.coverView.setImageUrl(book.coverUrl, imageLoader);
    	
    	// This view reads the name and author fields of Book, not title getters as BookItemView
    	// does.
    	this.titleView.setText(book.name);
    	this.authorView.setText(book.author);
    	this.countView.setText(book.getCount());
    }
}
