/*
 * Downloads a book's uncached chapters in the background while notification 0 shows progress.
 * onHandleIntent reads the gid extra, finds the book in the app's book list and creates the
 * builder and manager that downloadChapters then reuses. The constructor's pending intent opens
 * MainActivity with tab_tag set to book_shelf. Uncached chapters go out in batch requests whose
 * parameters are lists joined by !@, and ChapterContentParser handles each response.
 */
package com.quarirel.view;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.quarirel.MainActivity;
import com.quarirel.R;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Book;
import com.quarirel.book.Chapter;
import com.quarirel.net.cache.ChapterContentParser;
import com.quarirel.net.cache.ChapterManager;
import com.quarirel.net.cache.HttpFetcher;

import java.net.URLEncoder;
import java.util.List;

@SuppressLint("NewApi")
public class DownloadService extends IntentService {

	private Notification.Builder notificationBuilder;
	private NotificationManager notificationManager;
	private PendingIntent contentIntent;

	/**
	 * Built once per service instance with FLAG_UPDATE_CURRENT, so an existing pending intent with
	 * request code 0 takes these extras.
	 */
	public DownloadService() {
		super("DownloadService");
		Intent resultIntent = new Intent(QuariRelApp.getInstance()
				.getAppContext(), MainActivity.class);
		resultIntent.putExtra("tab_tag", "book_shelf"); //$NON-NLS-1$

		this.contentIntent = PendingIntent.getActivity(QuariRelApp
				.getInstance().getAppContext(), 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private void downloadChapters(Book book) {

		List<Chapter> chapters = ChapterManager.getInstance().getChapters(book);
		// No stored catalog and none fetched: there is nothing to download.
		if (chapters == null)
			return;
		int count = chapters.size();
		
		this.notificationBuilder.setTicker("开始下载《" + book.name + "》");
		this.notificationBuilder.setContentTitle(book.name);
		this.notificationBuilder.setContentText("共" + count + "章");
		this.notificationBuilder.setProgress(count, 0, false);
		this.notificationManager.notify(0, this.notificationBuilder.build());
		
		StringBuffer gids = new StringBuffer();
		StringBuffer nids = new StringBuffer();
		StringBuffer sorts = new StringBuffer();
		StringBuffer gsorts = new StringBuffer();
		StringBuffer chapterNames = new StringBuffer();
		StringBuffer sequences = new StringBuffer();
		// Each queued chapter adds one entry to all six buffers, keeping the lists aligned by
		// position. Flushes fall on multiples of 10 and the last index, so 25 uncached chapters go
		// out as indices 0, 1–10, 11–20 and 21–24.
		for(int i=0;i<chapters.size();i++){
			Chapter chapter=chapters.get(i);
			if (!chapter.isCached()) {
				gids.append(chapter.getGid()).append("!@");
				nids.append(chapter.getNid()).append("!@");
				sorts.append(chapter.getSort()).append("!@");
				gsorts.append(chapter.getGsort()).append("!@");
				chapterNames.append(URLEncoder.encode(chapter.getTitle())).append("!@");
				sequences.append(chapter.getSeq()).append("!@");
			}
			// uncached chapters are requested in batches, flushed every tenth index and at the end
			if(i%10==0||i==(chapters.size()-1)){
				// Skips the request when nothing is queued, as when every chapter since the
				// last flush was cached.
				if(gids.length()!=0){
					// substring drops each list's trailing two-character !@ separator: 3!@4!@
					// becomes 3!@4.
					String param="gid="+gids.substring(0, gids.length()-2);
					param+="&nid="+nids.substring(0, nids.length()-2);
					param+="&sort="+sorts.substring(0, sorts.length()-2);
					param+="&gsort="+gsorts.substring(0, gsorts.length()-2);
					param+="&chapter_name="+chapterNames.substring(0, chapterNames.length()-2);
					param+="&sequence="+sequences.substring(0, sequences.length()-2);
					String batchURL="http://api.easou.com/api/bookapp/batch_chapter.m?&version=001&os=android&cid=YOUR_CID&";
					batchURL=batchURL+param;
					HttpFetcher fetcher = new HttpFetcher(new ChapterContentParser());
					fetcher.fetch(batchURL);
					// Cleared after every batch so the next batch starts empty.
					gids.setLength(0);
					nids.setLength(0);
					sorts.setLength(0);
					gsorts.setLength(0);
					chapterNames.setLength(0);
					sequences.setLength(0);
					this.notificationBuilder.setProgress(count, i, false);
					this.notificationBuilder.setContentText("正在缓存第"+i+"章，共"+count+"章");
					// Integer division floors the percent of the flushed index, and 0 is shown as
					// 1: with 25 chapters, i=0 shows 1% and i=10 shows 40%.
					int percent = i * 100 / count;

					if (percent == 0)
						percent = 1;
					this.notificationBuilder.setContentInfo(percent+"%");
					this.notificationBuilder.setContentIntent(this.contentIntent);
					this.notificationManager.notify(0, this.notificationBuilder.build());
				}
			}
		}
		// After the loop the bar is set full and the percentage text is cleared.
		this.notificationBuilder.setProgress(count, count, false);
		this.notificationBuilder.setContentText("缓存完成");
		this.notificationBuilder.setContentInfo("");
		this.notificationBuilder.setContentIntent(this.contentIntent);
		this.notificationManager.notify(0, this.notificationBuilder.build());
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// Kept in fields so downloadChapters updates the same notification built here.
		this.notificationBuilder = new Notification.Builder(QuariRelApp
				.getInstance().getAppContext()).setSmallIcon(R.drawable.icon);
		this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// A missing extra gives 0, which the check below rejects, as it does a gid not found in
		// the book list.
		int gid = intent.getIntExtra("gid", 0); //$NON-NLS-1$
		Book book = QuariRelApp.getInstance().getBookList()
				.getBookById(gid);
		if (book == null || gid <= 0)
			return;

		this.downloadChapters(book);

	}

}
