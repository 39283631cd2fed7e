/*
 * Runnable that fetches the hot word list over HTTP and passes the body to the given parser, such
 * as a HotWordCallback.
 */
package com.quarirel.activity;

import com.quarirel.net.cache.HttpFetcher;
import com.quarirel.net.cache.ResultParser;

final class HotWordTask implements Runnable{
	private final ResultParser callback;
	
	HotWordTask(ActivityBookSearcher searcher, ResultParser callback){
		this.callback = callback;
	}
	
	public final @Override void run() {
		new HttpFetcher(callback).fetch("http://api.easou.com/api/bookapp/hot_word.m?cid=eef_&p=1");
	}
}
