/*
 * Immutable pair of a chapter index and its text, held in ChapterReader's page cache.
 */
package com.quarirel.book;

final class CacheEntry {
    public final int chapterIndex;
    public final String content;
    
    public CacheEntry(int chapterIndex, String content) {
        this.chapterIndex = chapterIndex;
        this.content = content;
    }
}
