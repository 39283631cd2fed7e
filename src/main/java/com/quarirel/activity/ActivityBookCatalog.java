/*
 * Shows a book's chapter list and opens the reader at the chapter that is tapped. The book comes
 * from the shelf using the "gid" extra. For a book on the shelf with a non-empty cached chapter
 * list, the list is filled directly. Otherwise a fetch runnable that receives this activity is
 * posted to a background HandlerThread while a loading dialog shows. The "type" extra decides
 * where the list scrolls once content is shown.
 */
package com.quarirel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarirel.R;
import com.quarirel.adapter.CatalogAdapter;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Book;
import com.quarirel.book.Chapter;
import com.quarirel.chapter.ChapterList;
import com.quarirel.net.cache.ChapterManager;
import com.quarirel.view.BookCache;

import java.util.List;

public class ActivityBookCatalog extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Read from the "type" extra in onCreate and defaults to 0 there. The value 0 scrolls to the
	 * current chapter, and any other value scrolls to the last row.
	 */
	private int catalogType = -1;
	private int bookId = -1;
	Book bookInfo;
	ChapterList chapterList;
	private int currentIndex = 0;
	
	private CatalogAdapter catalogAdapter;
	private ListView catalogList;
	

	Handler callbackHandler;
	private Handler loaderHandler;
	private HandlerThread loaderThread;
	ProgressDialog progressDialog;
	
	/**
	 * Shelf books use the cached list when it has chapters; an empty or null list falls through to
	 * a fetch. Books not on the shelf always use the by-id fetch. Each call, including each tap on
	 * reload, posts a new runnable.
	 */
	private void loadCatalog() {
		if (QuariRelApp.getInstance().getBookList().isOnShelf(bookInfo.gid)) {
			List chapters = ChapterManager.getInstance().getCachedChapterList(bookInfo).getChapters();
			if(chapters == null || chapters.size() == 0) {
				CatalogFetchRunnable fetchRunnable = new CatalogFetchRunnable(this);
				progressDialog = BookCache.showLoading(progressDialog, this);
				loaderHandler.post(fetchRunnable);
			} else {
				chapterList.setChapters(chapters);
				showContent(true);
			}
		} else {
			CatalogFetchByIdRunnable fetchRunnable = new CatalogFetchByIdRunnable(this);
			progressDialog = BookCache.showLoading(progressDialog, this);
			loaderHandler.post(fetchRunnable);
		}
	}

	
	/**
	 * Packs the book id and catalog type into the "gid" and "type" extras that onCreate reads.
	 */
	public static void start(Context context, int bookId, int catalogType) {
		Intent intent = new Intent(context, ActivityBookCatalog.class);
		intent.putExtra("gid", bookId);
		intent.putExtra("type", catalogType);
		context.startActivity(intent);
	}
	
	/**
	 * With a false flag the list is hidden and the progress view is shown instead; with true the
	 * adapter is refreshed and the list is scrolled.
	 */
	public final void showContent(boolean flag) {
		if (flag) {
			catalogAdapter.notifyDataSetChanged();
			if(this.catalogType == 0){
				// readChapterIndex counts from 1, so currentIndex 5 selects row 4.
				catalogList.setSelection(currentIndex - 1);
			} else {
				catalogList.setSelection(catalogList.getCount() - 1);
			}
			catalogList.setVisibility(View.VISIBLE);
			findViewById(R.id.chapters_progress).setVisibility(View.GONE);
		} else {
			catalogList.setVisibility(View.GONE);
			findViewById(R.id.chapters_progress).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_back) {
			finish();
		} else if(v.getId() == R.id.reload_catalog) {
			loadCatalog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_catalog_main);
		Intent intent = getIntent();
		bookId = intent.getIntExtra("gid", -1);
		catalogType = intent.getIntExtra("type", 0);
		// A missing "gid" gives -1, and bookInfo is dereferenced on the next line, so the id must
		// name a shelf book.
		bookInfo = QuariRelApp.getInstance().bookshelf.getBook(bookId);
		this.currentIndex = bookInfo.readChapterIndex;
		chapterList = new ChapterList(bookInfo);
		// The worker thread runs the fetch runnables posted by loadCatalog and is quit in
		// onDestroy.
		loaderThread = new HandlerThread("bookcatalog");
		loaderThread.start();
		loaderHandler = new Handler(loaderThread.getLooper());
		
		// All handlers, the list and the adapter are set up before loadCatalog, because the fetch
		// paths and showContent use them.
		callbackHandler = new CatalogHandler(this);
		catalogList = (ListView) findViewById(R.id.catalog_list);
		catalogAdapter = new CatalogAdapter(this, chapterList);
		catalogList.setAdapter(catalogAdapter);
		((TextView)findViewById(R.id.book_name)).setText(bookInfo.name);
		catalogList.setOnItemClickListener(this);
	
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.reload_catalog).setOnClickListener(this);
		
		loadCatalog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quitting the looper drops fetches that have not started yet. Dismissing the dialog keeps
		// it from outliving the window.
		loaderThread.quit();
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list has no header rows, so the row position indexes the chapter list directly.
		Chapter chapter = chapterList.getChapter(position);
		Intent intent = new Intent(this, ActivityRead.class);
		intent.putExtra("gid", chapter.getGid());
		intent.putExtra("nid", chapter.getNid());
		// A readPosition of 0 opens the chapter at its start. Finishing afterwards removes the
		// catalog from the back stack.
		intent.putExtra("readPosition", 0);
		intent.putExtra("sequence", chapter.getSeq());
		ActivityBookCatalog.this.startActivity(intent);
		ActivityBookCatalog.this.finish();
	}
}
