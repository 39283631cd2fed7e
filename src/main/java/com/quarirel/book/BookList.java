package com.quarirel.book;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarirel.application.QuariRelApp;
import com.quarirel.bookshelf.BookshelfDao;
import com.quarirel.listener.BookShelfListener;
import com.quarirel.net.cache.ChapterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf: the books of the user_bookshelf table, newest first, kept in memory and written back
 * on every change. Each shelf book is also the app bookshelf's object for its gid.
 */
public class BookList {

	/**
	 * Loaded newest read first, and added books go to index 0. saveBook does not move a book in
	 * this list.
	 */
	private final List<Book> books = new ArrayList<Book>();
	private final List<BookShelfListener> listeners = new ArrayList<BookShelfListener>();

	public BookList() {
		SQLiteDatabase db = QuariRelApp.getInstance().getDatabase();
		Cursor c = db.query("user_bookshelf", null, null, null, null, null, "lastReadTime desc");
		while (c.moveToNext()) {
			Book book = new Book();
			// Column names differ from the field names: _id is gid, info is words, bookmark is
			// readChapterIndex, readPosition is readCharOffset and flag is updateCount.
			book.gid = c.getInt(c.getColumnIndex("_id"));
			book.nid = c.getInt(c.getColumnIndex("nid"));
			book.name = c.getString(c.getColumnIndex("name"));
			book.author = c.getString(c.getColumnIndex("author"));
			book.coverUrl = c.getString(c.getColumnIndex("cover"));
			book.words = c.getString(c.getColumnIndex("info"));
			book.category = c.getString(c.getColumnIndex("category"));
			book.status = c.getInt(c.getColumnIndex("status"));
			book.chapterCount = c.getInt(c.getColumnIndex("chapterCount"));
			book.lastChapterName = c.getString(c.getColumnIndex("lastChapterName"));
			book.lastUpdateTime = c.getLong(c.getColumnIndex("lastUpdateTime"));
			book.lastSort = c.getInt(c.getColumnIndex("lastsort"));
			book.lastGsort = c.getInt(c.getColumnIndex("lastgsort"));
			book.readChapterIndex = c.getInt(c.getColumnIndex("bookmark"));
			book.readCharOffset = c.getInt(c.getColumnIndex("readPosition"));
			book.updateCount = c.getInt(c.getColumnIndex("flag"));
			// Stored rows count as loaded details.
			book.loadState = 0;
			books.add(book);
			QuariRelApp.getInstance().bookshelf.putBook(book);
		}
		c.close();
	}

	public final void registerListener(BookShelfListener listener) {
		listeners.add(listener);
	}

	public final void unregisterListener(BookShelfListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Listeners must not register or unregister from onDataChanged, because the list is iterated
	 * directly while they run.
	 */
	private void notifyChanged() {
		for (BookShelfListener listener : listeners) {
			listener.onDataChanged();
		}
	}

	public final int getCount() {
		return books.size();
	}

	public final Book getBook(int position) {
		return books.get(position);
	}

	/**
	 * The shelf book with this gid, or null when it is not on the shelf.
	 */
	public final Book getBookById(int gid) {
		for (Book book : books) {
			if (book.gid == gid) {
				return book;
			}
		}
		return null;
	}

	public final boolean isOnShelf(int gid) {
		return getBookById(gid) != null;
	}

	/**
	 * Shelf books follow the server for new chapters, and their catalogs are kept in the local
	 * store.
	 */
	public final boolean isOnlineBook(int gid) {
		// Books added through addToShelf have updateCount 1 and count as online. Loaded books keep
		// their stored flag column.
		Book book = getBookById(gid);
		return book != null && book.updateCount > 0;
	}

	/**
	 * Puts the app bookshelf's book for gid, which the book info screen has filled, at the top of
	 * the shelf.
	 */
	public final void addToShelf(int gid) {
		// Adding a book already on the shelf changes nothing, not even its place.
		if (isOnShelf(gid)) {
			return;
		}
		// The app bookshelf must already hold a book for gid, or the next line throws
		// NullPointerException.
		Book book = QuariRelApp.getInstance().bookshelf.getBook(gid);
		// Nonzero, so isOnlineBook is true for this book.
		book.updateCount = 1;
		// The shelf counts the chapters of the catalog it stores, which is empty until the first
		// refresh or update fills it.
		book.chapterCount = 0;
		ContentValues values = new ContentValues();
		values.put("_id", book.gid);
		values.put("nid", book.nid);
		// name and info are written as "" rather than null. The other text columns may hold null.
		values.put("name", book.name == null ? "" : book.name);
		values.put("author", book.author);
		values.put("cover", book.coverUrl);
		values.put("info", book.words == null ? "" : book.words);
		values.put("category", book.category);
		values.put("status", book.status);
		values.put("chapterCount", book.chapterCount);
		values.put("lastChapterName", book.lastChapterName);
		values.put("lastUpdateTime", book.lastUpdateTime);
		values.put("lastsort", book.lastSort);
		values.put("lastgsort", book.lastGsort);
		values.put("flag", book.updateCount);
		putPlace(values, book);
		// With CONFLICT_REPLACE, a row already stored under this _id is replaced rather than kept
		// beside the new one.
		QuariRelApp.getInstance().getDatabase().insertWithOnConflict("user_bookshelf", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		// Memory changes only after the insert, so listeners see the shelf and the table agree.
		books.add(0, book);
		notifyChanged();
	}

	/**
	 * Takes the book off the shelf with its stored catalog.
	 */
	public final void removeFromShelf(int gid) {
		Book book = getBookById(gid);
		if (book == null) {
			return;
		}
		// The book stays in the app bookshelf. Only the shelf list, its row and its stored
		// chapters drop it.
		books.remove(book);
		BookshelfDao.deleteBook(gid);
		ChapterManager.getInstance().deleteChapters(book);
		notifyChanged();
	}

	/**
	 * Stores the reading place of a shelf book; other books keep theirs in memory only.
	 */
	public final void saveBook(Book book) {
		// contains uses equals, which Book does not override, so only the shelf's own object
		// passes, not another Book with the same gid.
		if (!books.contains(book)) {
			return;
		}
		ContentValues values = new ContentValues();
		putPlace(values, book);
		// Only bookmark, readPosition and lastReadTime change; the other columns keep their stored
		// values.
		QuariRelApp.getInstance().getDatabase().update("user_bookshelf", values, "_id=?",
				new String[] { String.valueOf(book.gid) });
		notifyChanged();
	}

	private static void putPlace(ContentValues values, Book book) {
		values.put("bookmark", book.readChapterIndex);
		values.put("readPosition", book.readCharOffset);
		// The time of this call, which orders the shelf the next time it is loaded.
		values.put("lastReadTime", System.currentTimeMillis());
	}
}
