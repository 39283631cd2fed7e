/*
 * Turns a book's chapters into page text for the reading view through one shared instance. open
 * sets the book and starting position, and the static setters attach the activity, page view, page
 * loader and progress listener. Read methods load the chapter text into a two-entry memory cache,
 * or queue a download or chapter-list load and return a negative status. turnPage and setProgress
 * move the character position, and saveState persists it on chapter changes. Progress is kept in
 * ten-thousandths of the current chapter.
 */
package com.quarirel.book;

import android.os.Handler;
import android.widget.Toast;

import com.quarirel.activity.ActivityRead;
import com.quarirel.application.QuariRelApp;
import com.quarirel.chapter.ChapterList;
import com.quarirel.page.PageLoader;
import com.quarirel.page.PageView;
import com.quarirel.page.ProgressListener;
import com.quarirel.net.cache.ChapterManager;
import com.quarirel.view.BookCache;

import java.io.File;
import java.util.LinkedList;

/**
 * 文件阅读操作类。
 */
public final class ChapterReader {
    /**
     * Every static accessor and setter works on this object, so it must be configured and opened
     * before any page is read.
     */
    public static ChapterReader instance = new ChapterReader(); // 单例对象，避免重复创建对象
    
    /**
     * Incremented on every copyFromCache call; cacheHits counts only the calls that found the
     * chapter.
     */
    private static int totalLoads; // 缓存读取总次数
    private static int cacheHits;  // 缓存命中次数
    
    /**
     * 1-based; the chapter list is indexed with chapterIndex - 1.
     */
    private int chapterIndex;    // 当前章节索引
    /**
     * 0 means not yet known, and the next readCurrentPage fills it from ensureChapterLoaded.
     */
    private int chapterLength;   // 当前章节长度
    private int charOffset;      // 当前位置
    /**
     * Characters advanced per page turn. open and setPosition reset it to 0 until setPageSize is
     * called again.
     */
    private int pageSize;        // 页面大小
    /**
     * Ten-thousandths of the current chapter, from 0 to 10000.
     */
    private int progress;        // 阅读进度
    
    /**
     * Holds at most two chapters, newest first; see cachePage.
     */
    private LinkedList<CacheEntry> pageCache; // 缓存数据
    
    private PageView pageView;        // 页面View
    private PageLoader pageLoader;    // 页面加载操作类 
    private ProgressListener progressListener; // 文件阅读进度
    
    /**
     * These three are package-private so the loader, downloader and prefetcher tasks can reach
     * them through their owner.
     */
    Book book; // 书籍对象
    ActivityRead activity; // 阅读界面对象
    ChapterList chapterList; // 章节列表操作对象
    
    // 构造函数。
    public ChapterReader() {
        this.pageCache = new LinkedList<CacheEntry>(); // 初始化缓存数据列表
    }
    
    public static int getChapterIndex() {
        return instance.chapterIndex;
    }
    
    public static int getProgress() {
        return instance.progress;
    }
    
    /**
     * 从缓存中读取数据。
     * 
     * @param chapterIndex 章节索引。
     * @param charOffset 文件偏移量。
     * @param buf 缓冲区。
     * @param bufLen 最多读取的字符数量。
     * @return 读取到的字符数量
     */
    private int copyFromCache(int chapterIndex, int charOffset, char[] buf, int bufLen) {
        totalLoads++;
        
        // 从缓存数据列表中读取
        for (CacheEntry entry : pageCache) {
            if (entry.chapterIndex != chapterIndex) {
                continue;
            }
            
            final String data = entry.content;
            // An offset at or past the end of the chapter yields 0 characters.
            if (data.length() <= charOffset) {
                return 0; // ASSERT: unexpected
            }
            
            // Example: 1000 characters, offset 900, bufLen 300 gives dataLeft 100, so 100
            // characters land in buf[0..100).
            final int dataLeft = data.length() - charOffset;
            final int length = Math.min(dataLeft, bufLen);
            data.getChars(charOffset, charOffset + length, buf, 0);
            ++cacheHits;
            return length;
        }
        return 0; // ASSERT: unexpected
    }
    
    public static void setPosition(int chapterIndex, int charOffset) {
        instance.chapterIndex = chapterIndex;
        instance.charOffset = charOffset;
        
        // Clearing length and page size makes the next readCurrentPage re-derive the chapter
        // length, and pageSize must be set again.
        instance.chapterLength = 0;
        instance.pageSize = 0;
    }
    
    public static void setActivity(ActivityRead activity) {
        instance.activity = activity;
    }
    
    public static void setPageLoader(PageLoader pageLoader) {
        instance.pageLoader = pageLoader;
    }
    
    public static void setPageView(PageView pageView) {
        instance.pageView = pageView;
    }
    
    public static void setProgressListener(ProgressListener progressListener) {
        instance.progressListener = progressListener;
    }
    
    /**
     * 初始化ChapterReader单例类。
     *
     * @param book 当前加载的书籍
     * @param chapterList 章节列表
     */
    public static void open(Book book, ChapterList chapterList) {
        ChapterReader inst = instance;
        
        // A stored index of 0 is read as chapter 1, because indexes are 1-based.
        inst.chapterIndex = 0 == book.readChapterIndex ? 1 : book.readChapterIndex;
        inst.charOffset = book.readCharOffset;
        inst.chapterLength = 0;
        inst.pageSize = 0;
        // Emptied so that another book's chapters with the same index are never served.
        inst.pageCache.clear(); // 清除缓存对象
        
        inst.book = book;
        inst.chapterList = chapterList;
    }
    
    static void prefetch(ChapterReader reader, int chapterIndex) {
        // Indexes past the list end are ignored; the prefetcher caps its window itself.
        if (chapterIndex > reader.chapterList.getCount()) {
            return;
        }

        final Handler handler = reader.activity.getWorkHandler();
        final Runnable fetcher = new ChapterPrefetcher(reader, chapterIndex);
        handler.post(fetcher);
    }
    
    public static String getChapterLabel() {
        // Example: chapter 3 of 120 gives "第3/120章". The total comes from book.chapterCount, which
        // ChapterListLoader updates for online books.
        return "第" + instance.chapterIndex + "/" + instance.book.chapterCount + "章";
    }
    
    public static void jumpToChapter(int chapterIndex) {
        instance.chapterIndex = chapterIndex;
        // A zero length forces readCurrentPage to reload it. saveState then persists the jump and
        // marks the chapter read, so the index must lie within the chapter list.
        instance.charOffset = 0; // 初始化章节偏移量
        instance.chapterLength = 0; // 初始化章节大小
        instance.saveState();
    }
    
    /**
     * 异步加载章节信息列表。
     * 
     * @return 固定返回-2，表示异步加载操作已被调度。
     */
    private int loadChapterAsync() {
        final boolean isOnlineBook = QuariRelApp.getInstance().getBookList().isOnlineBook(book.gid);
        final Handler handler = activity.getWorkHandler();
        final Runnable loader = new ChapterListLoader(this, isOnlineBook);
        handler.post(loader);
        // The same -2 status is returned by ensureChapterLoaded when it queues a download, and
        // callers pass it straight back.
        return -2; // 异步加载操作已被调度执行
    }
    
    /**
     * 获取当前缓存的某一章节数据大小。
     * 
     * @para chapterIndex 章节索引。
     * @return 缓存章节数据字符长度。
     */
    private int getChapterLength(int chapterIndex) {
        // Returns the first match. 0 means not held in memory, and it is also the answer for an
        // entry with empty text.
        for (CacheEntry entry : pageCache) {
            if (entry.chapterIndex == chapterIndex) {
                return entry.content.length();
            }
        }
        return 0; // 未被缓存的章节
    }
    
    /**
     * 确保当前章节内容已从缓存文件加载(仅当目标章节未被下载时，异步从服务器加载)。
     * 
     * @para chapterIndex 章节索引。
     * @return 状态返回代码
     */
    private int ensureChapterLoaded(int chapterIndex) {
        // The list is 0-based while chapter indexes start at 1.
        Chapter chapter = chapterList.getChapterAt(chapterIndex - 1);
        // A sort of 0 marks a chapter with no source to download from; otherwise sort is used as
        // the source book id.
        if (chapter.getSort() == 0) { // 本地章节
            // 如果缓存已存在，直接返回
            int chapterLength = getChapterLength(chapterIndex);
            if (chapterLength > 0) {
                return chapterLength;
            } else {
                // 本地章节无缓存时使用占位内容
                instance.cachePage(chapterIndex, "暂无内容");
                return "暂无内容".length();
            }
        } else {
            // When the chapter is not on disk, the download runs on the work handler and this
            // returns -2. The caller retries after the downloader signals the timer handler.
            if (!BookCache.isChapterCached(book.gid, chapterIndex)) {
                //如果本地没有缓存则需要从服务器下载数据
                final String title = chapter.getTitle();
                final int bookId = chapter.getSort();
                final int chapterId = chapter.getGsort();
                final Handler handler = activity.getWorkHandler();
                final Runnable downloader = new ChapterDownloader(this, bookId, chapterId, chapterIndex, title);
                handler.post(downloader);
                return -2; // 下载操作已被加入队列
            } else {
                // When it is on disk but not in memory, the file cacheDir/chapterIndex is read and
                // cached, which may evict the older of two entries.
                int chapterLength = getChapterLength(chapterIndex);
                if (chapterLength <= 0) {
                    String cacheDir = BookCache.getCacheDir(book.gid);
                    String path = cacheDir + "/" + chapterIndex;
                    String content = BookCache.readFile(new File(path), null);
                    if (content == null) {
                        // A missing or unreadable file yields 0, which callers treat as a
                        // non-negative result rather than as a status.
                        return 0;
                    } else {
                        instance.cachePage(chapterIndex, content);
                        return content.length();
                    }
                } else {
                    return chapterLength;
                }
            }
        }
    }
    
    /**
     * 更新文件阅读进度。
     */
    private void updateProgress() {
        // Guards the division below: a toast is shown and the progress is left unchanged.
        if (chapterLength == 0) {
            QuariRelApp.getInstance().showToast("unexpected, m_chapter_len: " + chapterLength, Toast.LENGTH_SHORT);
            return;
        }

        // The long multiplication avoids int overflow. Example: offset 1500 in a 6000-character
        // chapter gives 2500, which is 25.00%.
        final int newProgress = (int) (charOffset * 10000L / chapterLength);
        // The listener is told only when the value actually changes.
        if (newProgress != progress) {
            progress = newProgress;
            notifyProgress();
        }
    }
    
    /**
     * 通知阅读进度更新。
     */
    private void notifyProgress() {
        // setProgressListener must have been called before any progress change.
        progressListener.setReadProgress(progress);
    }
    
    /**
     * 保存当前阅读状态。
     */
    private void saveState() {
        // Writes the position into the book, saves it through the book list, and marks the chapter
        // read. It requires chapterIndex to be within 1..count.
        book.readCharOffset = charOffset;
        book.readChapterIndex = chapterIndex;
        
        QuariRelApp.getInstance().getBookList().saveBook(book);
        ChapterManager.getInstance().markRead(chapterList.getChapterAt(chapterIndex - 1));
        
        pageView.refreshTitle(); // 重新绘制页面
    }
    
    /**
     * 读取当前页面。
     * 
     * @param buf 缓冲区
     * @return 状态代码
     */
    public final int readCurrentPage(char[] buf) {
        // 没有章节信息时异步加载章节列表
        if (chapterList.getCount() == 0) {
            // With no chapters yet, the list load is scheduled and -2 is returned.
            return loadChapterAsync();
        }
        
        final int ret = ensureChapterLoaded(chapterIndex);
        // Only negative values stop here; 0 from an unreadable file falls through.
        if (ret < 0) {
            return ret; // 异步加载操作已被调度执行或无数据
        }
        
        // 加载成功，更新当前章节大小。
        if (chapterLength == 0) {
            chapterLength = ret;
            if (charOffset >= chapterLength) {
                charOffset = 0; // 越界
            }
            updateProgress();
        }
        
        // 从缓存中读取文件
        final int rc = copyFromCache(chapterIndex, charOffset, buf, buf.length);
        
        pageView.refreshTitle(); // 重新绘制页面
        // The current chapter is marked read on every call, not just the first.
        ChapterManager.getInstance().markRead(chapterList.getChapterAt(chapterIndex - 1)); // 标志为已读
        
        return rc;
    }
    
    /**
     * 设置页面大小，单位：字符。
     * 
     * @param size 页面大小
     */
    public final void setPageSize(int size) {
        // turnPage and readNextPage use this value without validating it.
        pageSize = size;
    }
    
    /**
     * 缓存章节数据，最多缓存两个章节，新加入的放在最前面，超出时移除最后一个。
     * 
     * @param chapterIndex 章节索引
     * @param chapterContent 章节内容
     */
    public final void cachePage(int chapterIndex, String chapterContent) {
        // With a two-chapter cap, the current chapter and one neighbour fit together. Example: [3,
        // 2] plus chapter 4 removes 2, giving [4, 3]. Indexes are not deduplicated, so adding the
        // same chapter twice fills both slots.
        if (pageCache.size() >= 2) {
             // 移除最后一个元素
            pageCache.removeLast(); 
        }
        
        // 添加章节数据到缓存(记录为第一个元素)
        pageCache.addFirst(new CacheEntry(chapterIndex, chapterContent));
    }
    
    /**
     * 跳转到下一页或上一页。
     * 
     * @param forward true表示下一页，否则为上一页。
     */
    public final void turnPage(boolean forward) {
        // Moves only the position; page content is read separately by the read methods.
        if (forward) {
            charOffset += pageSize; // 跳转到下一页
            if (charOffset >= chapterLength) { // 下一个章节
                charOffset = 0;
                ++chapterIndex; // 递增当前章节
                // The new chapter's length comes from memory and is 0 when it is not cached;
                // readCurrentPage then recomputes it.
                chapterLength = getChapterLength(chapterIndex); // 下一章
                saveState(); // 保存状态
            }
        } else {
            // Going back from offset 0 lands on the previous chapter's last page. Example: length
            // 5000 with pageSize 800 gives offset 4200. A chapter shorter than a page, or one not
            // cached, starts at 0.
            if (charOffset == 0) { // 上一个章节
                --chapterIndex;
                chapterLength = getChapterLength(chapterIndex); // 上一章
                charOffset = 0;
                if (chapterLength > pageSize) {
                    charOffset = chapterLength - pageSize;
                }
                saveState();
            } else { // 上一页
                // Stops at 0 rather than going negative, so the next backward turn crosses into
                // the previous chapter.
                charOffset = (charOffset > pageSize) ? (charOffset - pageSize) : 0;
            }
        }
        
        // The book's offset is updated on every turn, but it is persisted only when saveState runs
        // on a chapter change.
        book.readCharOffset = charOffset;
        updateProgress();
    }
    
    /**
     * 读取下一页内容。
     * 
     * @param buf 缓冲区
     * @return 状态代码
     */
    public final int readNextPage(char[] buf) {
        // 没有章节信息时异步加载章节列表
        if (chapterList.getCount() == 0) {
            return loadChapterAsync();
        }
        
        // Works on local copies, so the reading position is not moved; turnPage does that.
        int index = chapterIndex;
        int nextCharOffset = charOffset + pageSize; // 准备读取的下一页偏移量
        final int ret = ensureChapterLoaded(index); // 加载当前章节内容
        if (ret < 0) {  // 没有数据(尚未加载完成或下载失败)
            return ret;
        }
        // Compares against the current chapter's stored length. Example: length 3000, offset 2500,
        // pageSize 800 gives 3300, so reading continues at offset 0 of the next chapter.
        if (nextCharOffset >= chapterLength) { // 加载下一章
            index++;
            // -4 signals that the last chapter has been passed.
            if (index > book.chapterCount) {
                return -4; // 无效的章节，阅读到了末尾
            }
            // May queue a download for the next chapter and return -2.
            final int rc = ensureChapterLoaded(index); // 加载下一章
            if (rc >= 0) { // 加载下一章成功
                nextCharOffset = 0;
            } else {
                return rc;
            }
        }
        
        return copyFromCache(index, nextCharOffset, buf, buf.length);
    }
    
    /**
     * 更新文件阅读进度。
     * 
     * @param progress 阅读进度(万分比)
     */
    public final void setProgress(int progress) {
        // 保存进度
        this.progress = progress;
        // The listener hears the new value before the offset is recomputed.
        this.notifyProgress();
        
        // 计算当前位置
        final int newCharOffset = (int) (((long) chapterLength) * progress / 10000L);
        if (newCharOffset != charOffset) {
            // The direction of the jump tells the page loader whether to show the next or the
            // previous page.
            final boolean forward = newCharOffset > charOffset;
            charOffset = newCharOffset;
            
            pageLoader.switchPage(forward); // 加载下一页或上一页
        }
    }
    
    public final int readPreviousPage(char[] buf) {
        // 没有章节信息时异步加载章节列表
        if (chapterList.getCount() == 0) {
            return loadChapterAsync();
        }
        
        // At offset 0 this reads the previous chapter's tail; otherwise it reads the text just
        // before the current offset in the same chapter.
        int index = this.chapterIndex;
        if (this.charOffset == 0) {
            index--;
            if (index <= 0) {
                // -3 signals that the start of chapter 1 has been reached.
                return -3; // 无效的章节起始索引值，已达到了起始位置
            }
        }
        
        int rc = ensureChapterLoaded(index);
        if (rc < 0) {
            return rc;
        }
        
        // offset marks where the region to read ends.
        final int offset = (this.charOffset == 0) ? // 当前章节时重新定位上一页
                getChapterLength(index) : this.charOffset;
        // Example: buf of 800 and offset 1500 start at 700 and read 800 characters; offset 500
        // starts at 0 and reads 500.
        final int leftLength = (offset > buf.length) ? (offset - buf.length) : 0;
        // The count passed is offset - leftLength, which never exceeds buf.length.
        rc = copyFromCache(index, leftLength, buf, offset - leftLength);        
        return rc;
    }
}
