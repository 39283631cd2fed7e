/*
 * Singleton that holds the one chapter list currently open in memory and keeps it in step with the
 * book_catalog table, the shelf row and the server. Lists come from the server through HttpFetcher
 * with ChapterListParser, or from local storage through BookCache. Each getter reuses currentList
 * when it is non-empty and for the same gid, and otherwise replaces it. The mark methods update
 * catalog flags and then the matching in-memory chapter at index seq minus one, so in-memory
 * sequence numbers must start at 1 with no gaps.
 */
package com.quarirel.net.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Book;
import com.quarirel.book.BookList;
import com.quarirel.book.Chapter;
import com.quarirel.bookshelf.BookshelfDao;
import com.quarirel.chapter.ChapterList;
import com.quarirel.view.BookCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public final class ChapterManager {

	/**
	 * Created at class load. The private constructor keeps it the only instance.
	 */
	private static ChapterManager instance = new ChapterManager();
	private ChapterList currentList;

	private ChapterManager() {}
	
	public static ChapterManager getInstance() {
		return instance;
	}
	
	/**
	 * Fills each {#####} in turn, one per array entry. With 12 and 3, gid={#####}&nid={#####}
	 * becomes gid=12&nid=3. replaceFirst reads $ and backslash in a value as replacement syntax.
	 */
	private static String fillPlaceholders(String original, String[] placeholders) {
		for (String holder : placeholders)
			original = original.replaceFirst("\\{#####\\}", holder);
		return original;
	}

	/**
	 * Copies nid, title, both sort values and time from the list's last chapter onto the book,
	 * then saves the shelf row. For an update the list holds only new chapters, so their count is
	 * added: 120 plus 5 gives 125. Otherwise the count is replaced. The list must be non-empty,
	 * because index size minus one is read.
	 */
	private static void updateBookFromChapters(Book book, List chapters, boolean isUpdate) {
		Chapter c = (Chapter) chapters.get(chapters.size() - 1);
		book.nid = c.getNid();
		book.lastChapterName = c.getTitle();
		book.lastGsort = c.getGsort();
		book.lastSort = c.getSort();
		book.lastUpdateTime = c.getTime();
		if (isUpdate) {
			book.chapterCount += chapters.size();
		}
		else book.chapterCount = chapters.size();
		BookshelfDao.updateBook(book);
	}
	
	/**
	 * Fetches the whole catalog for gid and nid in one page and numbers the chapters 1, 2, 3 in
	 * response order. Returns null on any fetch or parse failure.
	 */
	private List requestChapterList(int gid, int nid) {
		String url = "http://api.easou.com/api/bookapp/chapter_list.m?cid=eef_&gid={#####}&nid={#####}&page_id=1&size=10000&version=001&os=android";
		url = fillPlaceholders(url, new String[] {
				String.valueOf(gid),
				String.valueOf(nid)
		});
		ChapterListParser parser = new ChapterListParser(gid);
		HttpFetcher fetcher = new HttpFetcher(parser);
		List chapters = (List) fetcher.fetch(url);
		if (chapters != null) {
			int sequence = 1;
			for (Object obj : chapters) {
				Chapter chapter = (Chapter) obj;
				chapter.setSeq(sequence);
				sequence += 1;
			}
		}
		return chapters;
	}
	
	public final ChapterList getChapterList(Book book) {
		ChapterList chapterList;
		// Fetches from the server when no list is held, the held list is empty, or it belongs to
		// another book. The new list replaces currentList even if the fetch returned null.
		if (this.currentList == null || this.currentList.getCount() <= 0 || this.currentList.getBook().gid != book.gid) {
			chapterList = new ChapterList(book);
			List chapters = requestChapterList(book.gid, book.nid);
			chapterList.setChapters(chapters);
			this.currentList = chapterList;
		} else chapterList = this.currentList;
		return chapterList;

	}
	
	/**
	 * Returns false without changing anything when gid or seq is not positive. The in-memory
	 * chapter is updated only if the open list belongs to gid. If seq minus one is out of range,
	 * getChapter returns null and the call throws. That is caught and false is returned, although
	 * the database row was already updated.
	 */
	public final boolean markCached(int gid, int seq) {
		boolean result = true;
		if (gid <= 0 || seq <= 0)
			result = false;
		else {
			try {
				SQLiteDatabase db = QuariRelApp.getInstance().getDatabase();
				ContentValues values = new ContentValues();
				values.put("cached", 1);
				db.update("book_catalog", values, "gid = ? and seq = ?", new String[] {
						String.valueOf(gid),
						String.valueOf(seq)
				});
				if (this.currentList != null) {
					Book book = this.currentList.getBook();
					if (book.gid == gid) {
						Chapter chapter = this.currentList.getChapter(seq - 1);
						chapter.setCached(1);
					}
				}
			} catch (Exception e) {
				BookCache.logError(e.getMessage());
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Unlike markCached, it does not check gid or seq. A null chapter throws, which yields false.
	 */
	public final boolean markRead(Chapter chapter) {
		boolean result = true;
		try {
			int gid = chapter.getGid();
			int seq = chapter.getSeq();
			SQLiteDatabase db = QuariRelApp.getInstance().getDatabase();
			ContentValues values = new ContentValues();
			values.put("readed", 1);
			db.update("book_catalog", values, "gid = ? and seq = ?", new String[] {
					String.valueOf(gid),
					String.valueOf(seq)
			});
			if (this.currentList != null) {
				Book book = this.currentList.getBook();
				if (book.gid == chapter.getGid()) {
					Chapter bookChapter = this.currentList.getChapter(chapter.getSeq() - 1);
					bookChapter.setReaded(1);
				}
			}
		} catch (Exception e) {
			BookCache.logError(e.getMessage());
			result = false;
		}
		return result;
	}
	
	/**
	 * Returns false for a null or empty list. All catalog updates run in one transaction. The gid
	 * check before the in-memory pass uses only the first chapter, so the list should hold
	 * chapters of a single book.
	 */
	public final boolean markChaptersCached(List chapters) {
		boolean result = true;
		if (chapters == null || chapters.size() == 0)
			result = false;
		else {
			try {
				if (chapters != null && chapters.size() != 0) {
					SQLiteDatabase db = QuariRelApp.getInstance().getDatabase();
					db.beginTransaction();
					SQLiteStatement statement = null;
					try {
						statement = db.compileStatement("update book_catalog set cached=1 where gid=? and seq=?");
						Iterator iterator = chapters.iterator();
						while (iterator.hasNext()) {
							Chapter chapter = (Chapter) iterator.next();
							// Chapters flagged cached are written to the database here, while the
							// loop below marks every chapter cached in memory.
							if (chapter.isCached()) {
								statement.bindLong(1,  chapter.getGid());
								statement.bindLong(2,  chapter.getSeq());
								statement.executeUpdateDelete();
							}
						}
						// Without this call, endTransaction rolls back every update in the batch.
						db.setTransactionSuccessful();
					} finally {
						// Ends the transaction even if an update throws, so it is never left open.
						if (statement != null)
							statement.close();
						db.endTransaction();
					}
				}
				if (this.currentList != null) {
					Chapter firstChapter = (Chapter) chapters.get(0);
					Book book = this.currentList.getBook();
					if (book.gid == firstChapter.getGid()) {
						for (Object obj : chapters) {
							Chapter chapter = (Chapter) obj;
							Chapter currentChapter = this.currentList.getChapter(chapter.getSeq() - 1);
							currentChapter.setCached(1);
						}
					}
				}
			} catch (Exception e) {
				BookCache.logError(e.getMessage());
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * For each book with updateCount above zero, asks the server for chapters after the book's
	 * last sort, gsort and chapter name. New chapters are saved, their count is added to the book,
	 * and they are appended to currentList when that list is open for the same book. Returns true
	 * if at least one book got new chapters. Books with no new chapters or a failed fetch are
	 * skipped.
	 */
	public final boolean updateBooks(BookList bookList) {
		if (bookList.getCount() <= 0) return false;
		int booklistCount = bookList.getCount();
		boolean isUpdateOK = false;
		for (int i = 0; i < booklistCount; i ++) {
			Book book = bookList.getBook(i);
			if (book.updateCount > 0) {
				String name = "";
				try {
					// The chapter name is URL-encoded as UTF-8 so spaces and symbols survive in
					// the query. If that encoding is unsupported, the raw name is used.
					name = URLEncoder.encode(book.lastChapterName, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					name = book.lastChapterName;
				}
				String url = "http://api.easou.com/api/bookapp/chapter_list_update.m?cid=eef_&gid={#####}&nid={#####}&sort={#####}&gsort={#####}&chapter_name={#####}&version=001&os=android";
				url = fillPlaceholders(url, new String[] {
						String.valueOf(book.gid),
						String.valueOf(book.nid),
						String.valueOf(book.lastSort),
						String.valueOf(book.lastGsort),
						name
				});
				ChapterListParser parser = new ChapterListParser(book.gid);
				HttpFetcher fetcher = new HttpFetcher(parser);
				List chapters = (List) fetcher.fetch(url);
				if (chapters == null || chapters.size() <= 0) continue;
				BookCache.saveChapters(chapters);
				updateBookFromChapters(book, chapters, true);
				if (this.currentList != null && this.currentList.getCount() > 0) {
					Book currBook = this.currentList.getBook();
					if (currBook.gid == book.gid) {
						Chapter lastChapter = this.currentList.getChapter(this.currentList.getCount() - 1);
						// New chapters continue the numbering after the held list's last seq. A
						// list ending at 200 gives 201, 202 and so on, which keeps the
						// seq-minus-one lookup valid.
						int sequence = lastChapter.getSeq() + 1;
						for (Object obj : chapters) {
							Chapter chapter = (Chapter) obj;
							chapter.setSeq(sequence);
							sequence += 1;
						}
						this.currentList.getChapters().addAll(chapters);
					}
				}
				isUpdateOK = true;
			}
		}
		return isUpdateOK;
	}

	/**
	 * getChapterList may reuse the held list without a fetch. A non-empty result is stored, and
	 * the book's count is set to its size.
	 */
	public final ChapterList refreshChapterList(Book book) {
		ChapterList cachedChapterList = getChapterList(book);
		if (cachedChapterList.getChapters() != null && cachedChapterList.getChapters().size() > 0) {
			BookCache.saveChapters(cachedChapterList.getChapters());
			updateBookFromChapters(book, cachedChapterList.getChapters(), false);
		}
		return cachedChapterList;
	}

	/**
	 * Uses the same reuse rule as getChapterList, but on a miss it loads from local storage
	 * instead of the server.
	 */
	public final ChapterList getCachedChapterList(Book book) {
		ChapterList chapterList;
		if (this.currentList == null || this.currentList.getCount() <= 0 || this.currentList.getBook().gid != book.gid) {
			chapterList = new ChapterList(book);
			List chapters = BookCache.loadChapters(book.gid);
			chapterList.setChapters(chapters);
			this.currentList = chapterList;
		} else chapterList = this.currentList;
		return chapterList;
	}
	
	/**
	 * Drops the in-memory list only if it is for this book, so a later getter reloads it.
	 */
	public final void deleteChapters(Book book) {
		int gid = book.gid;
		SQLiteDatabase db = QuariRelApp.getInstance().getDatabase();
		db.delete("book_catalog", "gid = ?", new String[] {
				String.valueOf(gid)
		});
		if (this.currentList != null) {
			Book currentBook = this.currentList.getBook();
			if (currentBook.gid == book.gid)
				this.currentList = null;
		}
	}

	/**
	 * Saves the held list and recounts the book only when the list is for this book and non-empty.
	 * Otherwise it does nothing.
	 */
	public final void syncBook(Book book) {
		if (this.currentList != null) {
			Book currentBook = this.currentList.getBook();
			if (currentBook.gid == book.gid && this.currentList.getCount() > 0) {
				List chapters = this.currentList.getChapters();
				BookCache.saveChapters(chapters);
				updateBookFromChapters(book, chapters, false);
			}
		}
	}
	
	/**
	 * 获取目录，如果缓存中存在该目录，直接从缓存中取出目录，否则向服务器请求目录
	 */
	public final List getChapters(Book book) {
		List chapters;
		// If the server fetch also fails, currentList holds a null list. getCount reports that as
		// empty, so the next call tries again.
		if (this.currentList == null || this.currentList.getCount() <= 0 || this.currentList.getBook().gid != book.gid) {
			chapters = BookCache.loadChapters(book.gid);
			if (chapters.size() == 0) {
				chapters = requestChapterList(book.gid, book.nid);
				if (chapters != null)
					BookCache.saveChapters(chapters);
			}
			// When currentList already belongs to this book but was empty, the same object is kept
			// and refilled.
			if (this.currentList == null || this.currentList.getBook().gid != book.gid)
				this.currentList = new ChapterList(book);
			this.currentList.setChapters(chapters);
		}
		else chapters = this.currentList.getChapters();
		return chapters;
	}
	
}
