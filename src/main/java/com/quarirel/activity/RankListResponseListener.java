/*
 * Copies each entry of the "item" array into a string map appended to city.rankItems, then
 * notifies rankAdapter. optString fills absent fields with an empty string, so only a missing
 * "item" array or a non-object entry throws. That case shows a toast, and maps added before the
 * bad entry stay in the list.
 */
package com.quarirel.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.quarirel.application.QuariRelApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RankListResponseListener implements Response.Listener<JSONObject>{
	private ActivityBookCity city;
	
	RankListResponseListener(ActivityBookCity city){
		this.city = city;
	}
	
	public final @Override void onResponse(JSONObject response) {
		try{
			JSONArray jsonArray = response.getJSONArray("item");
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject json = jsonArray.getJSONObject(i);
				Map<String, String> rankItem = new HashMap<String, String>();
				rankItem.put("rankName", json.optString("rankName"));
				rankItem.put("book_name", json.optString("book_name"));
				rankItem.put("coverImgUrl", json.optString("coverImgUrl"));
				rankItem.put("total", json.optString("total"));
				rankItem.put("type", json.optString("type"));
				// The JSON key "ranktype" is stored under the map key "rankType".
				rankItem.put("rankType", json.optString("ranktype"));
				city.rankItems.add(rankItem);
			}
			city.rankAdapter.notifyDataSetChanged();
		}catch(JSONException e){
			QuariRelApp.getInstance().showToast("加载数据失败了!"+e.getMessage(), Toast.LENGTH_SHORT);
		}
	}
}
