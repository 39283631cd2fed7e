/*
 * Shows one book as a list row with cover, title, author and newest chapter. The constructor
 * inflates book_item and caches the child views, and bind copies a RankBookItem into them. Title
 * and author come from getter methods, while the cover URL and latest chapter are read from
 * fields.
 */
package com.quarirel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.quarirel.R;
import com.quarirel.book.RankBookItem;
import com.quarirel.net.RequestManager;

public final class BookItemView extends LinearLayout {
	
	private TextView titleView;
	private TextView authorView;
	private TextView latestView;
	private NetworkImageView coverView;

    public BookItemView(Context context) {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.book_item, this, true);

        titleView = (TextView) findViewById(R.id.book_title);
        authorView = (TextView) findViewById(R.id.book_author);
        coverView = (NetworkImageView) findViewById(R.id.book_cover);
        latestView = (TextView) findViewById(R.id.book_latest);
    }

    public final void bind(RankBookItem book) {
    	// Each bind replaces the tag, so a reused row always carries the item it currently shows.
    	setTag(book);
    	
    	ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
    	// The cover is fetched through the one ImageLoader held by the RequestManager singleton,
    	// shared with the other book views.
    	this.coverView.setImageUrl(book.coverUrl, imageLoader);

    	this.titleView.setText(book.getTitle());
    	// The suffix " 著" marks the name as the author, so an author A is shown as "A 著".
    	this.authorView.setText(book.getAuthor() + " 著");
        // Prefixes "最新: " ("latest: ") to latestChapter; by string concatenation a null field
        // would appear as the text "null".
        this.latestView.setText("最新: " + book.latestChapter);
    }
}
