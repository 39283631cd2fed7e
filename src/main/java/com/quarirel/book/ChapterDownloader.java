/*
 * Downloads one chapter into the book cache on whatever thread runs it. ChapterReader posts it to
 * the activity's work handler when a chapter is not yet cached. The outcome goes to the activity's
 * timer handler as 200 or 500, and a success also schedules a prefetch from the following chapter.
 */
package com.quarirel.book;

import com.quarirel.view.BookCache;

/**
 * 章节下载操作类。
 */
final class ChapterDownloader implements Runnable {
    private ChapterReader owner;
    
    private final int bookId;
    private final int chapterId;
    private final int chapterIndex;
    private final String title;
    
    ChapterDownloader(ChapterReader owner, int bookId, int chapterId, int chapterIndex, String title) {
        this.owner = owner;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
        this.title = title;
    }
    
    public final void run() {
        final int nid = owner.book.nid;
        final int gid = owner.book.gid;
        // gid is the shelf book; bookId is the chapter's source book id.
        final boolean isSuccess = BookCache.downloadChapter(gid, nid, bookId, chapterId, chapterIndex, title);
        if (isSuccess) { // 下载成功，预读取下一章
            owner.activity.getTimerHandler().sendEmptyMessage(200);
            
            // Chapter indexes are 1-based, so the last chapter, where the index equals the count,
            // has no successor to prefetch.
            if (chapterIndex < owner.chapterList.getCount()) {
                ChapterReader.prefetch(owner, chapterIndex + 1); // 预读取下一章节
            }
        } else { // 下载失败
            owner.activity.getTimerHandler().sendEmptyMessage(500);
        }
    }
}
