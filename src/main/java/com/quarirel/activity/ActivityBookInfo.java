/*
 * Shows one book's details and lets the reader add it to or remove it from the shelf, queue a full
 * download, open its catalog or start reading. onCreate takes the book id from the intent and
 * looks it up in the app's book cache. A book whose loadState is -1 is either copied from the
 * shelf list or, when it is not on the shelf, fetched by posting CoverFetchTask to a private
 * worker thread. onBookInfoLoaded then fills the views through bindBookInfo or shows the error
 * view. Every shelf change ends in updateShelfButton, so the button label follows shelf
 * membership.
 */
package com.quarirel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.quarirel.MainActivity;
import com.quarirel.R;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Book;
import com.quarirel.book.BookList;
import com.quarirel.book.RankBookItem;
import com.quarirel.net.RequestManager;
import com.quarirel.util.TextFormat;
import com.quarirel.view.BookCache;
import com.quarirel.view.DownloadService;
import com.quarirel.view.NavigationBar;

/**
 * 书籍信息
 * 
 */
public class ActivityBookInfo extends BaseActivity implements
        View.OnClickListener {
	
	private View contentView;
	private View errorView;
	private NavigationBar navBar;
	private NetworkImageView coverImage;
	private TextView authorView;
	private Button shelfButton;
	private Button cacheButton;
	private Handler workerHandler;
	private ProgressDialog progressDialog;
	/**
	 * Book id from the intent extra, or -1 when the extra is missing; it is used for every shelf
	 * lookup and as the download key.
	 */
	int bookId;
	Book bookInfo;
	/**
	 * Comes from the same getBookList call as bookShelf; it supplies the stored details of a book
	 * already on the shelf.
	 */
	private BookList dataStore;
	BookInfoHandler infoHandler;
	private BookList bookShelf;

    /**
     * Fills every detail view from bookInfo, so bookInfo must be set before this runs; it ends by
     * refreshing the shelf button label.
     */
    private void bindBookInfo() {
  

        this.authorView
                .setText("作者：" + this.bookInfo.author);
        ((TextView) this.findViewById(R.id.bookinfo_tags)).setText("分类："
                + this.bookInfo.category);
        
        String statusText;
        // Only status 2 reads as finished (完本); any other value, such as 0 or 1, is shown as
        // serialising (连载).
        if (this.bookInfo.status == 2) {
            statusText = "完本";
        }
        else {
            statusText = "连载";
        }
        ((TextView) this.findViewById(R.id.bookinfo_status)).setText("状态："
                + statusText);
        ((TextView) this.findViewById(R.id.bookinfo_words)).setText(
                bookInfo.words);
        ((TextView) this.findViewById(R.id.bookinfo_last_chapter_date_txt)).setText(
        		"最近更新    "+TextFormat.formatDateTime(bookInfo.lastUpdateTime));
        ((TextView) this.findViewById(R.id.bookinfo_last_chapter_txt)).setText(
                bookInfo.lastChapterName);
  
        // The cover loads asynchronously through the app-wide Volley ImageLoader held by
        // RequestManager.
        ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
        coverImage.setImageUrl(bookInfo.coverUrl, imageLoader);
        navBar.setTitle(bookInfo.name);
        updateShelfButton();
    }
    
    /**
     * A book on the shelf is removed and one off it is added, each with a toast naming the book,
     * and then the button label is refreshed.
     */
    private void toggleShelf() {
        boolean onShelf = bookShelf.isOnShelf(bookId); 
        if (onShelf) {
            bookShelf.removeFromShelf(bookId);
            Toast.makeText(this, "已将《"+bookInfo.name+"》移出书架", Toast.LENGTH_SHORT).show();
        }
        else {
            bookShelf.addToShelf(bookId);
            Toast.makeText(this, "已将《"+bookInfo.name+"》加入书架", Toast.LENGTH_SHORT).show();
        }
        updateShelfButton();
    }

    /**
     * 更新书架按钮状态
     */
    private void updateShelfButton() {
        if (bookShelf.isOnShelf(bookId)) {
            shelfButton.setText("移出书架");
        }
        else {
            shelfButton.setText("加入书架");
        }
    }

    /**
     * 加载书籍信息，无网络时显示错误页
     */
    private void loadBookInfo() {
        // Without a network the error view replaces the content and nothing is requested; its
        // retry button calls this method again.
        if (!QuariRelApp.getInstance().checkNetwork(true)) {
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            progressDialog = BookCache.showLoading(null, this);
            workerHandler.post(new CoverFetchTask(this));
        }
    }

    public final void onBookInfoLoaded(int loadState) {
    	// Any loadState other than 200 counts as a failure and shows the error view; the loading
    	// dialog is dismissed on both paths.
    	if (loadState == 200) {
            bindBookInfo();
            // Views are switched only when the content is hidden, as after a failed load followed
            // by a successful retry.
            if (contentView.getVisibility() != View.VISIBLE) {
                contentView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
        } else {
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    	BookCache.dismissDelayed(progressDialog, this);
    }

    @Override
    public void onClick(View v) {
    	Intent intent;
        switch (v.getId()) {
        case R.id.left:
            finish();
            break;
        case R.id.right:
        	intent = new Intent(this, MainActivity.class);
			intent.putExtra("tab_tag", "book_shelf");
			startActivity(intent);
            break;
        // The catalog gets 0 as its third argument here and 1 from the last-chapter text.
        case R.id.bookinfo_catalog:
            ActivityBookCatalog.start(this, bookId, 0);
            break;
        // The reader starts at the chapter index and character offset stored in bookInfo.
        case R.id.bookinfo_read:
            intent = new Intent(ActivityBookInfo.this, ActivityRead.class);
            intent.putExtra("gid", bookInfo.gid);
            intent.putExtra("nid", bookInfo.nid);
            intent.putExtra("sequence", bookInfo.readChapterIndex);
            intent.putExtra("readPosition", bookInfo.readCharOffset);
            startActivity(intent);
            break;
        case R.id.bookinfo_add_to_bookshelf:
            toggleShelf();
            break;
        case R.id.bookinfo_download_all:
            // A download also puts the book on the shelf: toggleShelf runs only when the book is
            // off the shelf, so this path never removes it.
            if (!bookShelf.isOnShelf(bookId)) {
                toggleShelf();
            }
            intent = new Intent(this, DownloadService.class);
            intent.putExtra("gid", bookId);
            startService(intent);
            Toast.makeText(this, "已添加到下载队列", Toast.LENGTH_SHORT).show();
            // The cache button stays disabled for the life of this activity instance, because
            // nothing here enables it again.
            cacheButton.setEnabled(false);
            cacheButton.setClickable(false);
            cacheButton.setText("缓存中...");
            break;
        case R.id.error_retry_btn:
        	loadBookInfo();
            break;
        case R.id.bookinfo_last_chapter_txt:
        	ActivityBookCatalog.start(this, bookId, 1);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info);
        // A dedicated worker thread runs the fetch task away from the main thread; its looper is
        // quit in onDestroy.
        HandlerThread thread = new HandlerThread("activity_book_info");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        infoHandler = new BookInfoHandler(this);
        bookShelf = QuariRelApp.getInstance().getBookList();
        navBar = (NavigationBar) findViewById(R.id.navigation_bar);
        coverImage = (NetworkImageView) findViewById(R.id.bookinfo_coverimage);
        contentView = findViewById(R.id.book_info);
        errorView = findViewById(R.id.error_tip_view);
        authorView = (TextView) findViewById(R.id.bookinfo_author);
        shelfButton = (Button) findViewById(R.id.bookinfo_add_to_bookshelf);
        cacheButton = (Button) findViewById(R.id.bookinfo_download_all);

        findViewById(R.id.bookinfo_read).setOnClickListener(this);
        findViewById(R.id.bookinfo_add_to_bookshelf).setOnClickListener(this);
        findViewById(R.id.bookinfo_download_all).setOnClickListener(this);

        findViewById(R.id.bookinfo_last_chapter_txt).setOnClickListener(this);
        findViewById(R.id.bookinfo_catalog).setOnClickListener(this);
        navBar.getLeftView().setOnClickListener(this);
        navBar.getRightView().setOnClickListener(this);
        findViewById(R.id.error_retry_btn).setOnClickListener(this);
        
        bookId = getIntent().getIntExtra(RankBookItem.EXTRA_GID, -1);
        bookInfo = QuariRelApp.getInstance().bookshelf.getBook(bookId);
        dataStore = QuariRelApp.getInstance().getBookList();
        // A loadState other than -1 means the cached entry is already filled, so it is shown
        // without a request.
        if (bookInfo.loadState != -1) {
        	bindBookInfo();
        } else {
            // Shelf books are taken from the stored list and put into the app cache so later
            // lookups by id find them; only off-shelf books are fetched over the network.
            if (!bookShelf.isOnShelf(bookId)) {
                loadBookInfo();
            } else {
                bookInfo = dataStore.getBookById(bookId);
                QuariRelApp.getInstance().bookshelf.putBook(bookInfo);
                bindBookInfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the worker thread, and the dialog is dismissed so it does not
        // outlive the window.
        workerHandler.getLooper().quit();
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
