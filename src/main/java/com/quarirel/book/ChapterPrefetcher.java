/*
 * Walks a window of up to ten chapters from a 1-based start index. It downloads each chapter
 * missing from the book cache, one after another, and records already cached ones in
 * ChapterManager. Download results are ignored.
 */
package com.quarirel.book;

import com.quarirel.net.cache.ChapterManager;
import com.quarirel.view.BookCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节预读取操作类。
 */
final class ChapterPrefetcher implements Runnable {
    private final int startIndex;
    private ChapterReader owner;
    
    ChapterPrefetcher(ChapterReader owner, int startIndex) {
        this.owner = owner;
        this.startIndex = startIndex;
    }
    
    public final void run() {
        // Example: start 5 in a 12-chapter list gives 14, which is capped to 12, so subList(4, 12)
        // covers chapters 5 to 12.
        int nextIndex = startIndex - 1 + 10; // 默认预读取10章
        if (nextIndex > owner.chapterList.getCount()) { // 防止越界
            nextIndex = owner.chapterList.getCount();
        }
        // The new ArrayList copies the window's elements, so the chapters visited are fixed before
        // any download starts.
        final List chapters = new ArrayList(owner.chapterList.getChapters().subList(startIndex - 1, nextIndex));
        
        // 批量预读取
        for (int i = 0; i < chapters.size(); i++) {
            final Chapter chapter = (Chapter) chapters.get(i);
            
            // 解析章节信息
            final int chapterIndex = chapter.getSeq();
            // A chapter's sort and gsort serve as the source book id and chapter id for the
            // download.
            final int bookId = chapter.getSort();
            final int chapterId = chapter.getGsort();
            final String title = chapter.getTitle();
            
            // 下载章节内容
            final int nid = owner.book.nid;
            final int gid = owner.book.gid;
            final boolean isCached = BookCache.isChapterCached(gid, chapterIndex);
            if (isCached) { // 已被缓存
                ChapterManager.getInstance().markCached(gid, chapterIndex);
            } else { // 预读取
                BookCache.downloadChapter(gid, nid, bookId, chapterId, chapterIndex, title);
            }
        }
    }
}
