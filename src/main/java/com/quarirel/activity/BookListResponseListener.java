/*
 * Parses a JSON page of ranked books for ActivityBookCity. Each entry of the "item" array becomes
 * a RankBookItem appended to city.bookItems, and then the adapter is told to redraw. The load-more
 * footer is shown or hidden from the page count before the progress dialog is dismissed with a
 * delay. A JSONException shows a toast, and items added before the bad entry stay in the list.
 */
package com.quarirel.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.RankBookItem;
import com.quarirel.view.BookCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BookListResponseListener implements Response.Listener<JSONObject>{
	private ActivityBookCity city;
	
	BookListResponseListener(ActivityBookCity city){
		this.city = city;
	}
	
	public final @Override void onResponse(JSONObject response) {
		try{
			JSONArray jsonArray = response.getJSONArray("item");
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject json = jsonArray.getJSONObject(i);
				RankBookItem rankBook = new RankBookItem(json);
				city.bookItems.add(rankBook);
			}
			city.bookAdapter.notifyDataSetChanged();
			// The page count rounds total up to whole pages of 20: total 45 gives 45 / 20 = 2,
			// plus one for the remainder 5, so 3 pages. The footer shows while that count exceeds
			// pageNumber.
			int length = response.optInt("total");
			// 20 items per page
			int count = length % 20 == 0 ? length / 20 : length / 20 + 1;
			if(count > city.pageNumber){
				city.loadMoreFooter.show();
			}else{
				city.loadMoreFooter.hide();
			}
			BookCache.dismissDelayed(city.progressDialog, city);
		}catch(JSONException e){
			QuariRelApp.getInstance().showToast("加载数据失败了!"+e.getMessage(), Toast.LENGTH_SHORT);
		}
	}
}
