/*
 * Pairs a book with its chapter list. Index access returns null rather than throwing when the
 * index is out of range.
 */
package com.quarirel.chapter;

import com.quarirel.book.Book;
import com.quarirel.book.Chapter;

import java.util.ArrayList;
import java.util.List;

public class ChapterList {

	private List chapters = new ArrayList();
	private Book book;

	public ChapterList() {
	}
	
	public ChapterList(Book book) {
		this.book = book;
	}

	public Chapter getChapter(int position) {
		return getChapterAt(position);
	}

	public List getChapters() {
		return this.chapters;
	}

	public void setChapters(List chapters) {
		this.chapters = chapters;
	}

	public int getCount() {
		// A null list counts as empty, so getChapterAt then returns null for every index.
		return chapters == null ? 0 : chapters.size();
	}

	public Chapter getChapterAt(int index) {
		return index < 0 || index >= getCount() ? null : (Chapter) chapters
				.get(index);
	}
	
	public Book getBook() {
		return book;
	}
	
}
