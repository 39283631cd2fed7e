/*
 * Application subclass that holds process-wide state: a static reference to itself set in
 * onCreate, a lazily opened writable SQLite database, lazily built reading settings, a shelf cache
 * and a book list. Other classes reach this state through getInstance, so it returns null until
 * onCreate has run. getBookDir lazily works out and creates a book folder under external storage.
 * The HTTP client holder is released on low memory or termination.
 */
package com.quarirel.application;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.quarirel.bookshelf.BookshelfDao;
import com.quarirel.book.BookList;
import com.quarirel.book.ReadingSettings;
import com.quarirel.chapter.DatabaseHelper;
import com.quarirel.net.HttpClientHolder;
import com.quarirel.net.RequestManager;
import com.quarirel.util.FileUtils;
import com.quarirel.view.BookCache;

import java.io.File;

public class QuariRelApp extends Application {
	
	private String rootDir;
	private String bookDir;
	/**
	 * Set in onCreate and null before that.
	 */
	private static QuariRelApp instance;
	private ReadingSettings userData;
	public BookshelfDao bookshelf = new BookshelfDao();
	private BookList bookList;
	private SQLiteDatabase database;
	public boolean cacheReady;
	
	public static QuariRelApp getInstance() {
		return instance;
	}
	
	public final Context getAppContext() {
		return getApplicationContext();
	}
	
	public final void showToast(CharSequence message, int duration) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns the network state. When offline and showError is true, it also shows a short error
	 * toast.
	 */
	public final boolean checkNetwork(boolean showError) {
		boolean result = BookCache.isNetworkAvailable(this);
		if (!result && showError) Toast.makeText(this, "网络错误，请检查后重试！", Toast.LENGTH_SHORT).show();
		return result;
	}
	
	public final BookList getBookList() {
		return this.bookList;
	}
	
	public final SQLiteDatabase getDatabase() {
		// Opened once on the first call, when DatabaseHelper creates any missing tables. Later
		// calls reuse the same handle.
		if (database == null) {
			DatabaseHelper dbHelper = new DatabaseHelper(this);
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}
	
	public final ReadingSettings getUserData() {
		if (userData == null) {
			userData = new ReadingSettings();
		}
		return userData;
	}
	
	/**
	 * Builds the path in two lazy steps. First, rootDir is the storage path with a trailing slash,
	 * then the package name and a slash, and a no-media file is created there. Second, bookDir is
	 * rootDir plus book/, and its folders are created. For storage path /sdcard and package
	 * com.quarirel this gives /sdcard/com.quarirel/book/. If no storage directory is reported it
	 * returns null and caches nothing, so the next call tries again.
	 */
	public final String getBookDir() {
		if (bookDir == null) {
			String root = rootDir;
			if (root == null) {
				File sdDir = Environment.getExternalStorageDirectory();
				if (sdDir == null) root = null;
				else {
					rootDir = sdDir.getPath();
					if (!rootDir.endsWith("/"))
						rootDir += "/";
					rootDir += this.getPackageName() + "/";
					FileUtils.createNoMediaFile(rootDir);
					root = rootDir;
				}
			}
			if (root == null) return null;
			bookDir = rootDir + "book/";
			File dir = new File(bookDir);
			dir.mkdirs();
		}
		return bookDir;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so any later getInstance caller sees this object.
		instance = this;
		// Creates the request queue that RequestManager.addRequest depends on.
		RequestManager.init(getApplicationContext());
		this.bookList = new BookList();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Runs the same release as onTerminate, on the holder whose client HttpFetcher uses.
		HttpClientHolder.release();
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		HttpClientHolder.release();
	}
	
}
