/*
 * Fetches the book's chapter list through ChapterManager, refreshing it from the server when
 * asked, and installs it into the owner's chapter list. A null or empty list is reported to the
 * timer handler as 500. Otherwise 200 is sent and the list is stored.
 */
package com.quarirel.book;

import com.quarirel.bookshelf.BookshelfDao;
import com.quarirel.net.cache.ChapterManager;

import java.util.List;

/**
 * 异步加载章节信息列表。
 */
final class ChapterListLoader implements Runnable {
    private ChapterReader owner;
    private final boolean reloadFromServer;
    
    ChapterListLoader(ChapterReader owner, boolean reloadFromServer) {
        this.owner = owner;
        this.reloadFromServer = reloadFromServer;
    }
    
    public final void run() {
        List chapters = null;
        
        // ChapterReader passes true here for online books, so only those hit the server.
        if (reloadFromServer) {
            chapters = ChapterManager.getInstance().refreshChapterList(owner.book).getChapters();
        } else {
            chapters = ChapterManager.getInstance().getChapterList(owner.book).getChapters();
        }
        
        // 章节加载失败
        if ((chapters == null) || (chapters.size() == 0)) {
            owner.activity.getTimerHandler().sendEmptyMessage(500);
        } else {
            owner.activity.getTimerHandler().sendEmptyMessage(200);
            
            owner.chapterList.setChapters(chapters); // 更新章节列表
            
            if (reloadFromServer) { // 在线书籍
                // For a refreshed list, the count and the last chapter's sort and gsort become the
                // book's latest markers, and they are persisted together.
                owner.book.chapterCount = chapters.size(); // 更新章节数
                
                final Chapter chapter = (Chapter) chapters.get(chapters.size() - 1);
                owner.book.lastSort = chapter.getSort();
                owner.book.lastGsort = chapter.getGsort();
                
                // 持久化到数据库
                BookshelfDao.updateBook(owner.book);
            }
        }
    }
}
