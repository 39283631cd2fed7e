/*
 * Keeps an in-memory map of Book objects keyed by gid. Shelf changes are written to the
 * user_bookshelf table through the application's shared database.
 */
package com.quarirel.bookshelf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Book;

public class BookshelfDao {

	private SparseArray books;

	public BookshelfDao() {
		this.books = new SparseArray();
	}

	public static void deleteBook(int gid) {
		QuariRelApp app = QuariRelApp.getInstance();
		SQLiteDatabase db = app.getDatabase();
		// Removes the row whose _id equals gid. If no row matches, nothing changes.
		db.delete("user_bookshelf", "_id=" + gid, null);
	}

	/**
	 * Writes only the five catalog-tracking columns of the row whose _id is book.gid. All other
	 * columns keep their values.
	 */
	public static void updateBook(Book book) {
		QuariRelApp app = QuariRelApp.getInstance();
		SQLiteDatabase db = app.getDatabase();
		ContentValues values = new ContentValues();
		values.put("lastUpdateTime", book.lastUpdateTime);
		values.put("lastsort", book.lastSort);
		values.put("lastgsort", book.lastGsort);
		values.put("chapterCount", book.chapterCount);
		values.put("nid", book.nid);
		db.update("user_bookshelf", values, "_id=" + book.gid, null);
	}

	/**
	 * On a miss it creates and stores a placeholder with chapterCount -1, so repeated calls for
	 * one id return the same object.
	 */
	public final Book getBook(int id) {
		Book book = (Book) books.get(id);
		if (book == null) {
			book = new Book();
			book.gid = id;
			book.chapterCount = -1;
			books.put(id, book);
		}
		return book;
	}

	public final void putBook(Book book) {
		books.put(book.gid, book);
	}
}
