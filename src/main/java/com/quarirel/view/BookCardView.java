/*
 * Shows one ranked book as a card. The constructor inflates the book_card layout into this view
 * and keeps its title, author, count and cover children. bind then fills them from a RankItem.
 * Each bind overwrites every child and the tag, so one instance can be rebound to other items.
 */
package com.quarirel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.quarirel.R;
import com.quarirel.book.RankItem;
import com.quarirel.net.RequestManager;

public final class BookCardView extends LinearLayout {
	
	private TextView titleView;
	private TextView authorView;
	private TextView countView;
	
	private NetworkImageView coverView;

    public BookCardView(Context context) {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this with attachToRoot true makes the inflated views children of this
        // LinearLayout, which is why the findViewById calls below can find them.
        inflater.inflate(R.layout.book_card, this, true);

        titleView = (TextView) findViewById(R.id.book_title);
        authorView = (TextView) findViewById(R.id.book_author);
        countView = (TextView) findViewById(R.id.book_count);
        coverView = (NetworkImageView) findViewById(R.id.book_cover);
    }

    public final void bind(RankItem book) {
    	// Keeps the bound item as this view's tag, where getTag returns it later.
    	setTag(book);
    	
    	ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
    	this.coverView.setImageUrl(book.coverUrl, imageLoader);
    	
    	// With a chapterCount of 12 the text ends in "-共12章", read as "12 chapters in total"; the
    	// status string comes first unchanged.
    	this.countView.setText(book.status + "-共" + book.chapterCount + "章");
    	
    	this.titleView.setText(book.title);
    	this.authorView.setText(book.author + " 著");
    }
}
