/*
 * Applies the results that the search, hot word and suggestion callbacks post, by message code, to
 * ActivityBookSearcher's lists and views. It holds the activity only weakly and drops messages
 * once the activity is gone or its uiHandler is null. Codes 200, 201 and 400 append msg.obj to
 * searchResults, 1200 and 2200 replace hotWords or suggestions, and 404 shows a not-found notice.
 */
package com.quarirel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

final class SearchHandler extends Handler {

	private WeakReference ref;

	public SearchHandler(ActivityBookSearcher searcher) {
		ref = new WeakReference(searcher);
	}

	public @Override void handleMessage(Message msg) {
		ActivityBookSearcher searcher = (ActivityBookSearcher) ref.get();
		if (searcher != null && searcher.uiHandler != null) {
			// Results, hot words and suggestions change only here, on the UI thread.
			if (msg.what == 200 || msg.what == 201 || msg.what == 400)
				searcher.searchResults.addAll((List) msg.obj);
			// These steps run for every message, 1200 and 2200 included, so each message hides the
			// hot words label and the footer and redraws the results before the switch.
			searcher.hotWordsLabel.setVisibility(View.GONE);
			searcher.footerView.hide();
			searcher.resultAdapter.notifyDataSetChanged();

			switch (msg.what) {
			case 1200:
				searcher.hotWords.clear();
				searcher.hotWords.addAll((List) msg.obj);
				searcher.hotWordAdapter.notifyDataSetChanged();
				searcher.showHotWords();
				break;
			case 200:// 显示更多
				// 200 means more pages remain, so the footer is shown again after the hide above;
				// 201 keeps it hidden.
				searcher.footerView.show();
				// The results list is shown only when the hot word list is not covering it.
				if (searcher.hotWordListView.getVisibility() != View.VISIBLE) {
					searcher.resultListView.setVisibility(View.VISIBLE);
				}
				// On the first page the list scrolls back to its top row.
				if (searcher.pageIndex == 1) {
					 searcher.resultListView.setSelection(0);
				}
				searcher.hotWordsLabel.setVisibility(View.GONE);
				searcher.loadingText.setVisibility(View.GONE);
				break;
			case 201:
				searcher.footerView.hide();
				if (searcher.hotWordListView.getVisibility() != View.VISIBLE) {
					searcher.resultListView.setVisibility(View.VISIBLE);
				}
				if (searcher.pageIndex == 1) {
					 searcher.resultListView.setSelection(0);
				}
				searcher.hotWordsLabel.setVisibility(View.GONE);
				searcher.loadingText.setVisibility(View.GONE);
				break;
			case 2200:
				searcher.suggestions.clear();
				searcher.suggestions.addAll((List) msg.obj);
				searcher.suggestAdapter.notifyDataSetChanged();
				if (searcher.tipView.getVisibility() != View.VISIBLE) {
					searcher.tipView.setVisibility(View.VISIBLE);
				}
				break;
			case 404:// 没数据
				searcher.loadingText.setText("没有找到您想要的结果");
				searcher.loadingText.setVisibility(View.VISIBLE);
				break;
			case 400:// 无结果,显示推荐
				searcher.loadingText.setText("没有找到您要的结果,为您推荐以下书籍");
				searcher.loadingText.setVisibility(View.VISIBLE);
				// For 400 the list of guess-like items is shown under the notice even while the
				// hot word list is visible.
				searcher.resultListView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}
}
