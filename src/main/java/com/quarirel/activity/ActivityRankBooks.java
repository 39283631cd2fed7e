/*
 * Shows one ranking's book list, 20 per page, fetched through the app's Volley RequestManager. The
 * rank title and two type parameters come from the intent extras set by start, or else from the
 * constructor defaults. Responses go to RankResponseListener and errors to RankErrorListener. The
 * load-more footer raises the page number and calls loadBooks again, and tapping a row opens that
 * book's info screen.
 */
package com.quarirel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.quarirel.R;
import com.quarirel.adapter.BookListAdapter;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.RankBookItem;
import com.quarirel.net.RequestManager;
import com.quarirel.view.BookCache;
import com.quarirel.view.CollapsibleHeaderView;
import com.quarirel.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示排行书籍的列表
 * 
 */
public class ActivityRankBooks extends BaseActivity
	implements View.OnClickListener, AdapterView.OnItemClickListener {
	ProgressDialog loadingDialog;
    CollapsibleHeaderView footerView;
    private ListView listView;
    private NavigationBar navBar;
	List books = new ArrayList();
	BookListAdapter adapter;
	
	private Response.ErrorListener errorListener;

	/**
	 * Page number starting at 1 and sent as page_id; only load-more raises it.
	 */
	int pageNumber = 1;
	private String rankTitle;
	private String rankType;
	private String rankTypeParam;
	
	/**
	 * Defaults used when the intent carries no rank_name extra.
	 */
	public ActivityRankBooks() {
		rankTitle = "起点总排行";
		rankType = "0";
		rankTypeParam = "5";
		errorListener = new RankErrorListener(this);
	}
	
    private void loadBooks() {
        // Without a network no request is made and no dialog is shown.
        if (QuariRelApp.getInstance().checkNetwork(true)) {
            loadingDialog = BookCache.showLoading(
                    loadingDialog, this);
            // Example: type "5", rank type "0" and page 2 give type=5&ranktype=0&page_id=2 with
            // count=20.
            String rankUrl = "http://api.easou.com/api/bookapp/rank_book.m?cid=eef_easou_book"
                    + "&type="+ rankTypeParam + "&ranktype=" + rankType
                    + "&page_id=" + pageNumber
                    + "&count=20&cid=eef_easou_book&version=002&os=android&udid=YOUR_UDID&appverion=7&ch=lf0026_001";
            RequestManager.addRequest(rankUrl,
                    null, new RankResponseListener(this), 
                    this.errorListener);
        }
    }

    public static void start(
            Context context, String name, String type, String rankType) {
        Intent intent = new Intent(context, ActivityRankBooks.class);
        // The type argument becomes the API type parameter and rankType becomes ranktype; onCreate
        // reads them back under the same keys.
        intent.putExtra("rank_name", name);
        intent.putExtra("type", type);
        intent.putExtra("rank_type", rankType);
        context.startActivity(intent);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_more_btn:
			this.pageNumber ++;
			loadBooks();
			break;
		case R.id.left:
			finish();
			break;
		case R.id.right:
			Intent intent = new Intent(this, ActivityBookSearcher.class);
			// REORDER_TO_FRONT brings an existing search screen forward instead of stacking a new
			// one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_books);
        Intent intent = getIntent();
        // All three values are replaced only when rank_name is present.
        if (intent.hasExtra("rank_name")) {
            rankTitle = intent.getStringExtra("rank_name");
            rankType = intent.getStringExtra("rank_type");
            rankTypeParam = intent.getStringExtra("type");
        }
        
        listView = (ListView) findViewById(R.id.book_info_list);
        navBar = (NavigationBar) findViewById(R.id.navigation_bar);
        
        footerView = new CollapsibleHeaderView(this, listView);
        // Non-selectable footer holding the load-more button, hidden at first.
        listView.addFooterView(footerView, null, false);
        footerView.hide();
        adapter = new BookListAdapter(this, books);
        listView.setAdapter(adapter);
        navBar.setTitle(rankTitle);
        listView.setOnItemClickListener(this);
        footerView.findViewById(R.id.load_more_btn).setOnClickListener(this);
        navBar.getLeftView().setOnClickListener(this);
        navBar.getRightView().setOnClickListener(this);
        
        loadBooks();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row's tag holds its RankBookItem, whose ids go out under the RankBookItem extra
		// keys that ActivityBookInfo reads.
		RankBookItem rankBookItem =
				(RankBookItem) view.getTag();
		Intent intent = new Intent(this,
			    ActivityBookInfo.class);
		intent.putExtra(RankBookItem.EXTRA_GID,
		        rankBookItem.getGid());
		intent.putExtra(RankBookItem.EXTRA_NID,
		        rankBookItem.getNid());
		// An info screen already in the task is brought forward rather than created again.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	}
}
