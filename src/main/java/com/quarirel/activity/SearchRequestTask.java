/*
 * Runnable that fetches the given search url over HTTP and passes the body to the given parser,
 * such as a SearchResultCallback.
 */
package com.quarirel.activity;

import com.quarirel.net.cache.HttpFetcher;
import com.quarirel.net.cache.ResultParser;

final class SearchRequestTask implements Runnable{
	private final ResultParser callback;
	private final String url;
	
	SearchRequestTask(ActivityBookSearcher searcher, ResultParser callback, String url){
		this.callback = callback;
		this.url = url;
	}
	
	public final @Override void run() {
		new HttpFetcher(callback).fetch(url);
	}

}
