/*
 * Searches books by keyword through a remote API, 20 results per page, and shows trending words,
 * input suggestions and results in separate lists. Each network request is posted to a private
 * HandlerThread as a task paired with a callback object built from this activity. A new search
 * runs resetResults and then search, which clears the shared result list and restarts at page 1.
 * The load-more footer calls loadNextPage, which fetches the following page for the same keyword.
 * Two online config values decide whether the search area is visible and whether type-0 searches
 * send the typed word.
 */
package com.quarirel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarirel.R;
import com.quarirel.adapter.RankItemAdapter;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.RankItem;
import com.quarirel.book.RankBookItem;
import com.quarirel.view.BookCache;
import com.quarirel.view.CollapsibleHeaderView;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ActivityBookSearcher extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	ListView hotWordListView;
	ListView resultListView;
	EditText searchInput;
	View clearButton;
	private ListView suggestListView;
	View tipView;
	private View backButton;
	TextView loadingText;
	
	CollapsibleHeaderView footerView;
	RankItemAdapter resultAdapter;
	HotWordAdapter hotWordAdapter;
	SuggestAdapter suggestAdapter;
	TextView hotWordsLabel;
	
	Handler workerHandler;
	Handler uiHandler;
	private String searchEnabledConfig;
	ProgressDialog loadingDialog;

	String keyword;
	/**
	 * Raw list shared with resultAdapter, which was built on it, so clearing it also empties the
	 * visible results.
	 */
	List searchResults = new ArrayList();
	ArrayList<String> suggestions = new ArrayList<String>();
	List<String> hotWords = new ArrayList<String>();
	
	boolean searching = false;
	/**
	 * Sent as the API type parameter; the search button always resets it to "0", while an intent
	 * search takes it from the type extra.
	 */
	String searchType = "0";
	
	private TextWatcher inputWatcher = new SearchTextWatcher(this);

    /**
     * Results per page, sent as count; pageIndex starts at 1 and is sent as page_id.
     */
    protected int pageSize = 20;
    int pageIndex = 1;
    
    /**
     * The label is hidden when there are no hot words; the loading text and result list are hidden
     * so only the hot-word list shows.
     */
    final void showHotWords() {
        if (hotWords.size() == 0) {
            hotWordsLabel.setVisibility(View.GONE);
        } else {
            hotWordsLabel.setText("大家都在搜");
            hotWordsLabel.setVisibility(View.VISIBLE);
        }
        loadingText.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        hotWordListView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the screen with a search already requested; onCreate reads search_word and type and
     * searches at once.
     */
    public static void start(Context context, String keyword, String type) {
        Intent intent = new Intent(context, ActivityBookSearcher.class);
        intent.putExtra("search_word", keyword);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 进行搜索
     * 
     * @param keyword
     *            关键字
     */
    final void search(String keyword) {
       // The field keeps the word as passed, before any substitution below, so loadNextPage pages
       // on the user's word.
       this.keyword = keyword;
       // The hot words give way, so the results can show when they arrive.
       hotWordListView.setVisibility(View.GONE);
        // When searchType is "0" and the online config search_enable is "false", the request sends
        // a fixed word instead of the user's.
        if (this.searchType.equals("0")
                && "false".equals(searchEnabledConfig)) {
        	keyword = "r8q819";
        }
        // Without a network nothing is posted, and the hot words stay hidden.
        if (QuariRelApp.getInstance().checkNetwork(true)) {
            loadingDialog = BookCache
                    .showLoading(loadingDialog, this);
            
            // Example: word "abc", pageIndex 2, pageSize 20 and type "0" give word=abc, then
            // page_id=2&count=20&type=0 after the fixed cid.
            String url = "http://api.easou.com/api/bookapp/search.m?" + 
                    "word="+ URLEncoder.encode(keyword) +
                    "&cid=eef_easou_book"+
                    "&page_id="+ pageIndex+
                    "&count="+pageSize+
                    "&type="+searchType;
            
            SearchResultCallback callback = new SearchResultCallback(this);
            workerHandler.post(new SearchRequestTask(this, callback,
                    url));
        }
    }
    
    /**
     * Hot words load only when a network is present; this passes false to checkNetwork, while user
     * searches pass true.
     */
    private void loadHotWords() {
        if (QuariRelApp.getInstance().checkNetwork(false)) {
            HotWordCallback hotWordCallback =
                    new HotWordCallback(this);
            workerHandler.post(new HotWordTask(this, hotWordCallback));
        }
    }

    /**
     * 清空结果
     */
    final void resetResults() {
        // Clearing the shared list and returning to page 1 keeps a new query from mixing with the
        // last query's pages; the keyboard is hidden as well.
        searchResults.clear();
        pageIndex=1;
        footerView.hide();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        resultListView.setVisibility(View.GONE);
    }

    /**
     * 根据输入内容请求输入提示
     */
    static void requestInputHint(ActivityBookSearcher searcher) {
        // Blank or whitespace-only input sends no request.
        String inputText = searcher.searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(inputText) && QuariRelApp.getInstance().checkNetwork(false)) {
            String url = "http://api.easou.com/api/bookapp/input_hint.m?word=" + URLEncoder.encode(inputText)
                    + "&cid=eef_easou_book&version=002&os=android&udid=YOUR_UDID&appverion=1026&ch=blf1298_11899_001";
            SuggestCallback hintCallback = new SuggestCallback(searcher);
            searcher.workerHandler.post(new SuggestRequestTask(searcher, hintCallback, url));
        }
    }

    /**
     * 加载下一页搜索结果
     */
    static void loadNextPage(ActivityBookSearcher searcher) {
        // The page number rises before the request, so the first load-more asks for page 2; unlike
        // a fresh search, the list is not cleared.
        searcher.pageIndex++;
        searcher.search(searcher.keyword);
    }

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			this.finish();
			break;
		case R.id.search_button:
			String searchText = searchInput.getText()
					.toString().trim();
			// An empty or whitespace-only query only shows a toast.
			if (TextUtils.isEmpty(searchText)) {
				Toast.makeText(this, "请输入书名或作者名", Toast.LENGTH_SHORT)
						.show();
			} else {
				searchType = "0";
				resetResults();
				searching = true;
				search(searchText);
				tipView.setVisibility(View.GONE);
			}
			break;
		case R.id.search_clear_button:
			searchInput.setText("");
			clearButton.setVisibility(View.GONE);
            // Hot words are fetched only while none are loaded; later clears reuse the loaded
            // list.
            if (this.hotWords.isEmpty()) {
                loadHotWords();
            } else {
                showHotWords();
                resultListView.setVisibility(View.GONE);
                hotWordsLabel.setVisibility(View.VISIBLE);
                if (tipView.getVisibility() == View.VISIBLE) {
                    tipView.setVisibility(View.GONE);
                }
            }
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_searcher);
		hotWordListView = (ListView) findViewById(R.id.search_keywords_hint);
		resultListView = (ListView) findViewById(R.id.search_result_list);
		searchInput = (EditText) findViewById(R.id.search_edit);
		clearButton = findViewById(R.id.search_clear_button);
		suggestListView = (ListView) findViewById(R.id.search_suggest_list);
		tipView = findViewById(R.id.search_tip);
		hotWordsLabel = (TextView) findViewById(R.id.hot_words_label);
		backButton = findViewById(R.id.search_back);
		loadingText = (TextView) findViewById(R.id.loading_text);
		footerView = new CollapsibleHeaderView(this,
                resultListView);
        // Added as a non-selectable footer holding the load-more button, and hidden at first.
        resultListView.addFooterView(footerView, null, false);
        footerView.hide();
        resultAdapter = new RankItemAdapter(this,
                searchResults);
        resultListView.setAdapter(resultAdapter);
		
        hotWordAdapter = new HotWordAdapter(this);
        hotWordListView.setAdapter(hotWordAdapter);
        suggestAdapter = new SuggestAdapter(this);
        suggestListView.setAdapter(suggestAdapter);
        
		// A "false" search_visiable config hides the search area with INVISIBLE, which keeps its
		// layout space.
		if ("false".equals
				(OnlineConfigAgent.getInstance().getConfigParams(
						this, "search_visiable"))) {
			findViewById(R.id.search_area).setVisibility(View.INVISIBLE);
		}
        // Read once at creation; search compares it on every call.
        searchEnabledConfig = OnlineConfigAgent.getInstance().getConfigParams(this, "search_enable");
        
		clearButton.setOnClickListener(this);
		findViewById(R.id.search_button).setOnClickListener(this);
		hotWordListView.setOnItemClickListener(
				new HotWordItemClickListener(this));
		searchInput.addTextChangedListener(inputWatcher);
		searchInput.setOnEditorActionListener(
				new SearchEditorActionListener(this));
		suggestListView.setOnItemClickListener(
				new SuggestItemClickListener(this));
        resultListView.setOnItemClickListener(this);
        
        footerView.findViewById(R.id.load_more_btn).setOnClickListener(
                new SearchClickListener(this));
        backButton.setOnClickListener(this);
        
		// The worker must exist before the intent search below, because search posts its request
		// to it.
		HandlerThread thread = new HandlerThread("activity_book_info");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        uiHandler = new SearchHandler(this);
        
        Intent intent = getIntent();
        String searchWord;
        if (intent.hasExtra("search_word")) {
        	searchWord = intent.getStringExtra("search_word");
            searchType = intent.getStringExtra("type");
            searching = true;
            // Setting the text also fires the text watcher; the cursor is then placed at the end
            // of the word.
            searchInput.setText(searchWord);
            searchInput.setSelection(searchWord.length());
            resetResults();
            search(searchWord);
        } else {
            loadHotWords();
        }
		

	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Quitting the looper ends the worker thread and drops tasks that have not run yet.
		workerHandler.getLooper().quit();
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes searchResults directly; the footer row sits after every result and is
		// no selectable item, so result rows map one to one.
		RankItem item = (RankItem) this.searchResults.get(position);
		Intent intent = new Intent(this, ActivityBookInfo.class);
		intent.putExtra(RankBookItem.EXTRA_GID, item.gid);
		intent.putExtra(RankBookItem.EXTRA_NID, item.nid);
		startActivity(intent);
	}

}
