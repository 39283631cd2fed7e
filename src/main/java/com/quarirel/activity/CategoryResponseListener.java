/*
 * Turns the "items" array of category JSON into BookCache groups for ActivityBookCity. Each
 * entry's "cata" becomes the group name and its comma-separated "labels" become items, and the
 * group is appended to city.labelItems. After the loop the adapter is notified and buildLabelViews
 * builds the label views. The progress dialog is dismissed with a delay on both the success path
 * and the JSONException path.
 */
package com.quarirel.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.quarirel.application.QuariRelApp;
import com.quarirel.view.BookCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CategoryResponseListener implements Response.Listener<JSONObject>{
	private ActivityBookCity city;
	
	CategoryResponseListener(ActivityBookCity city){
		this.city = city;
	}
	
	public final @Override void onResponse(JSONObject response) {
		try{
			JSONArray jsonArray = response.getJSONArray("items");
			int num = jsonArray.length();
			for(int i = 0; i < num; i++){
				JSONObject json = jsonArray.getJSONObject(i);
				BookCache category = new BookCache();
				// Unlike optString, getString throws when "cata" or "labels" is missing, which
				// skips the view build below; the catch still closes the dialog.
				category.name = json.getString("cata");
				// split(",") on a label string with no comma yields one label, and an empty string
				// yields one empty label.
				String[] labels = json.getString("labels").split(",");
				for(String label : labels){
					category.addItem(label);
				}
				city.labelItems.add(category);
			}
			city.bookAdapter.notifyDataSetChanged();
			// This is called only after every category is added, so the views are built from the
			// full list.
			city.buildLabelViews();
			BookCache.dismissDelayed(city.progressDialog, city);
		}catch(JSONException e){
			QuariRelApp.getInstance().showToast("加载数据失败了!"+e.getMessage(), Toast.LENGTH_SHORT);
			BookCache.dismissDelayed(city.progressDialog, city);
		}
	}
}
