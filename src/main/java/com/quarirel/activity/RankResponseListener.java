/*
 * Handles one page of the rank list. It appends each entry of the "item" array to the owner's
 * books, refreshes the adapter, and shows the "more" footer only while pages remain. A parse
 * failure shows a toast, and the loading dialog is dismissed either way.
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

final class RankResponseListener implements Response.Listener {
	private ActivityRankBooks owner;

	RankResponseListener(ActivityRankBooks owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Object response) {
		onResponse((JSONObject) response);

	}

	public final void onResponse(JSONObject object) {
		try {
			// A missing "item" array throws, so the toast is shown; entries already added before
			// an error stay in the list.
			JSONArray array = object.getJSONArray("item");
			JSONObject item;
			int len = array.length();
			for (int i = 0; i < len; i++) {
				item = array.getJSONObject(i);
				RankBookItem rankBook = new RankBookItem(item);
				owner.books.add(rankBook);
			}
			owner.adapter.notifyDataSetChanged();

			int total = object.optInt("total");
			// 有更多的数据？
			int pageSize = 20;
			// Rounds the page count up at 20 per page: a total of 45 gives 45 / 20 + 1 = 3 pages,
			// a total of 40 gives 2, and a missing total gives 0.
			int lastPage = total % pageSize == 0 ? total / pageSize : total
					/ pageSize + 1;
			if (owner.pageNumber < lastPage) {
				owner.footerView.show();
			} else {
				owner.footerView.hide();
			}
		} catch (JSONException e) {
			QuariRelApp.getInstance().showToast("加载数据失败了!",Toast.LENGTH_SHORT);
		}
		BookCache.dismissDelayed(owner.loadingDialog, owner);
	}
}
