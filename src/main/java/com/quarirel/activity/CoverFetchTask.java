/*
 * Runnable that fetches the cover data for info.bookId over HTTP and hands the body to a
 * CoverFetchCallback, which fills info.bookInfo and signals info.infoHandler.
 */
package com.quarirel.activity;

import com.quarirel.net.cache.HttpFetcher;
import com.quarirel.net.cache.ResultParser;

final class CoverFetchTask implements Runnable{
	ActivityBookInfo info;
	
	CoverFetchTask(ActivityBookInfo info){
		this.info = info;
	}
	
	public final @Override void run() {
		// bookId is concatenated as it is into the gid query parameter.
		String url = "http://api.easou.com/api/bookapp/cover.m?gid=" + info.bookId
					+ "&cid=eef_easou_book&version=002&os=android&udid&appverion=1024&ch=nice";
		ResultParser parser = new CoverFetchCallback(this);
		new HttpFetcher(parser).fetch(url);
	}
}
