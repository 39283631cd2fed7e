package com.quarirel.activity;

import com.quarirel.book.RankItem;
import com.quarirel.view.BookCache;

import org.json.JSONArray;
import org.json.JSONObject;
import com.quarirel.net.cache.ResultParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts search results for the UI thread to append, with a what code: 200 more pages remain, 201
 * last page, 400 showing guess-like items, 404 nothing found.
 */
final class SearchResultCallback extends ResultParser{
	private ActivityBookSearcher searcher;
	
	SearchResultCallback(ActivityBookSearcher searcher){
		this.searcher = searcher;
	}
	
	public final @Override Object emptyResult() {
		searcher.searching = false;
		return null;
	}

	public final @Override Object parse(Object text) {
		try {
			JSONObject json = new JSONObject((String)text);
			boolean success = json.optBoolean("success");
			if(success){
				// The items go to the UI thread with the message, which appends them to the list
				// the adapter shows.
				List results = new ArrayList();
				JSONArray items = json.optJSONArray("items");
				// With no direct hits the "guess_like_items" array is used instead; a missing
				// array throws and is caught below.
				if(items.length() == 0){
					JSONArray guessLikeItems = json.optJSONArray("guess_like_items");
					if(guessLikeItems.length() > 0){
						for(int i = 0; i < guessLikeItems.length(); i++){
							RankItem item = new RankItem();
							item.parseSearchResultJson(guessLikeItems.getJSONObject(i));
							results.add(item);
						}
						searcher.uiHandler.obtainMessage(400, results).sendToTarget();
					}else{
						searcher.uiHandler.sendEmptyMessage(404);
					}
				}else{
					for(int i = 0; i < items.length(); i++){
						RankItem item = new RankItem();
						item.parseSearchResultJson(items.getJSONObject(i));
						results.add(item);
					}
					int total = json.optInt("total");
					// Pages round up: total 25 with pageSize 10 gives 3 pages, so pageIndex 1 or 2
					// posts 200.
					int pageCount = total % searcher.pageSize == 0 ? total / searcher.pageSize : total / searcher.pageSize + 1;
					if(searcher.pageIndex < pageCount){
						searcher.uiHandler.obtainMessage(200, results).sendToTarget();
					}else{
						searcher.uiHandler.obtainMessage(201, results).sendToTarget();
					}
				}	
			}
		} catch (Exception e) {
			// A body that can't be read shows the not-found notice.
			searcher.uiHandler.sendEmptyMessage(404);
		} finally{
			// Runs on every path so the dialog closes and new searches are allowed.
			BookCache.dismissDelayed(searcher.loadingDialog, searcher);
			searcher.searching = false;
		}
		return null;
	}

}
