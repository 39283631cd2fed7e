/*
 * Book store screen with three sections, switched by a RadioGroup: a paged list of ranked books, a
 * list of rank categories, and a grid of category labels built in code. Each section is fetched
 * through RequestManager with a listener class that receives this activity, and all requests share
 * one error listener. onCreate requests all three sections when the network is available.
 * Switching tabs fetches a section again only while its list is still empty. Header and label
 * views carry "name_code" tags, which onClick splits and passes to ActivityBookSearcher.
 */
package com.quarirel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.quarirel.MainActivity;
import com.quarirel.R;
import com.quarirel.adapter.BookListAdapter;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.RankBookItem;
import com.quarirel.net.RequestManager;
import com.quarirel.view.BookCache;
import com.quarirel.view.BookItemView;
import com.quarirel.view.CollapsibleHeaderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityBookCity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener{
	/**
	 * Added as the book list footer and hidden at creation. Its load_more_btn requests the next
	 * page.
	 */
	CollapsibleHeaderView loadMoreFooter;
	BookListAdapter bookAdapter;
	RankAdapter rankAdapter;
	
	private RadioGroup tabGroup;
	private View searchButton;
	private ListView bookListView;
	private ListView rankListView;
	private LinearLayout labelLayout;
	
	
	/**
	 * BookListAdapter keeps this same list object, so rows added here appear once the adapter is
	 * notified.
	 */
	List bookItems = new ArrayList();
	/**
	 * Each map is read in onItemClick through the keys "rankName", "type" and "rankType".
	 */
	List<Map<String, String>> rankItems = new ArrayList<Map<String, String>>();
	/**
	 * Holds BookCache entries, each with a name and a labels list, which buildLabelViews turns
	 * into views.
	 */
	List labelItems = new ArrayList();
	
	/**
	 * typeCode tags label entries and categoryCode tags label headers; the click handler passes
	 * the code to the searcher.
	 */
	private String typeCode = "7";
	/**
	 * Appended to each category header's tag, as in "name_2".
	 */
	private String categoryCode = "2";
	/**
	 * Starts at 1 and grows by one on each load-more tap. Nothing shown here resets it.
	 */
	int pageNumber = 1;
	ProgressDialog progressDialog;
	private Response.ErrorListener errorListener = new CityErrorListener(this);
	/**
	 * Requests one page of 20 ranked books. For example, pageNumber 3 produces
	 * "page_id=3&count=20" in the URL.
	 */
	private void loadBookPage(){
		progressDialog = BookCache.showLoading(progressDialog, this);
		
		StringBuilder builder = new StringBuilder();
		builder.append("http://api.easou.com/api/bookapp/rank_book.m?cid=eef_easou_book&type=1");
		builder.append("&ranktype=0&page_id=").append(pageNumber).append("&count=20");
		builder.append("&cid=eef_easou_book&version=002&os=android&appverion=7&ch=");
		RequestManager.addRequest(builder.toString(), null, new BookListResponseListener(this),
								errorListener);
	}
	/**
	 * Unlike the other two loaders, this one shows no loading dialog.
	 */
	private void loadRankList() {
		RequestManager.addRequest("http://api.easou.com/api/bookapp/rank.m?cid=eef_easou_book", null, new RankListResponseListener(this), 
				errorListener);
	}
	/**
	 * The size check makes repeated calls no-ops once labels exist, so the dialog and request
	 * happen only while the list is empty.
	 */
	private void loadLabels() {
		if(labelItems.size() <= 0){
			progressDialog = BookCache.showLoading(progressDialog, this);
			
			RequestManager.addRequest("http://api.easou.com/api/bookapp/cata_label.m?cid=eef_", null, new CategoryResponseListener(this), 
						errorListener);
		}
	}
	/**
	 * Appends one bordered block per category to labelLayout. Each block holds a header row, with
	 * the title on the left and "更多 >>" on the right, tagged "name_2". Below it come rows of label
	 * cells tagged "label_7". Both kinds of view use this activity as click listener, so onClick's
	 * default case handles them through their tags.
	 */
	public final void buildLabelViews() {
		if(labelItems != null && labelItems.size() > 0){
			Iterator iterator = labelItems.iterator();
			while(iterator.hasNext()){
				BookCache category = (BookCache)iterator.next();
				
				LinearLayout label = new LinearLayout(this);
				LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				blp.setMargins(1, 1, 1, 50);
				label.setLayoutParams(blp);
				label.setOrientation(LinearLayout.VERTICAL);
				label.setBackgroundResource(R.drawable.rect_bg_red);
				//label header
				RelativeLayout labelHeader = new RelativeLayout(this);
				labelHeader.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				labelHeader.setBackgroundColor(Color.rgb(250, 240, 230));
				labelHeader.setPadding(5, 5, 5, 5);
				labelHeader.setOnClickListener(this);
				
				TextView title = new TextView(this);
				RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				hlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				title.setLayoutParams(hlp);
				title.setPadding(10, 15, 10, 15);
				title.setText("\u25A0 "+category.name);
				title.setTextSize(17);
				title.setTextColor(Color.rgb(244, 164, 96));
				
				TextView more = new TextView(this);
				RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.FILL_PARENT);
				mlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				more.setLayoutParams(mlp);
				more.setPadding(10, 18, 10, 12);
				more.setText("更多 >>");
				more.setTextSize(13);
				more.setTextColor(Color.rgb(105, 105, 105));
				
				labelHeader.addView(title); //add title view.
				labelHeader.addView(more);
				// String.valueOf turns a null category name into the text "null" and does not
				// throw.
				StringBuilder builder = new StringBuilder(String.valueOf(category.name));
				builder.append("_").append(categoryCode); //name_categoryCode
				labelHeader.setTag(builder.toString());
				label.addView(labelHeader); //add label header
				//label content
				if(category.labels != null && category.labels.size() > 0) {
					LinearLayout content = new LinearLayout(this);
					LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					content.setLayoutParams(clp);
					content.setOrientation(LinearLayout.VERTICAL);
					
					LinearLayout line = new LinearLayout(this);
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					line.setLayoutParams(llp);
					// Each cell below has width 0 and weight 1 against a weight sum of 4. Every
					// cell therefore takes a quarter of the row, even in a last row holding a
					// single cell.
					line.setWeightSum(4);
					
					int size = category.labels.size();
					for (int i = 1; i <= size; i++) {
						// A line is added and a new one started before entries 5, 9, 13 ..., so
						// each line holds 4. With 9 entries this gives lines of 4, 4 and 1.
						if(i % 4 == 1 && i > 1){
							content.addView(line);
							line = new LinearLayout(this);
							line.setLayoutParams(llp);
							line.setWeightSum(4);
						}
						
						TextView labelView = new TextView(this);
						labelView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
						labelView.setPadding(10, 30, 10, 30);
						labelView.setText((CharSequence) category.labels.get(i - 1));
						labelView.setOnClickListener(this);
						builder = new StringBuilder(String.valueOf(category.labels.get(i - 1)));
						builder.append("_").append(typeCode); //name_typeCode
						labelView.setTag(builder.toString());
						labelView.setTextSize(15);
						labelView.setTextColor(Color.DKGRAY);
						labelView.setGravity(Gravity.CENTER);
						labelView.setBackgroundResource(R.drawable.item_bg_green);
						
						line.addView(labelView);
						// The final entry flushes the current line, whether it is full or partial.
						// With 4 entries the single full line is added here, not in the check
						// above.
						if(i == size){
							content.addView(line);
						}
					}
					// A category with a null or empty labels list gets only its header.
					label.addView(content);
				}
				
				labelLayout.addView(label);
			}
		}
	}
	
	
	/**
	 * The default back behaviour is not called. Instead MainActivity is started with "tab_tag" set
	 * to "book_shelf", which its selectTabFromIntent applies.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tab_tag", "book_shelf");
        startActivity(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case shows one section and hides the others, then fetches that section only while
		// its list is empty and the network check passes.
		switch(checkedId) {
		case R.id.tab_cate_book :
			rankListView.setVisibility(View.GONE);
			bookListView.setVisibility(View.VISIBLE);
			if(bookItems.size() == 0){
				if(QuariRelApp.getInstance().checkNetwork(true)) {
					loadBookPage();
				}
			}
			labelLayout.setVisibility(View.GONE);
			break;
		case R.id.tab_rank_book :
			bookListView.setVisibility(View.GONE);
			rankListView.setVisibility(View.GONE);
			labelLayout.setVisibility(View.VISIBLE);
			if(labelItems.size() == 0){
				if(QuariRelApp.getInstance().checkNetwork(true)) {
					loadLabels();
				}
			}
			break;
		case R.id.tab_banhang_book :
			bookListView.setVisibility(View.GONE);
			rankListView.setVisibility(View.VISIBLE);
			labelLayout.setVisibility(View.GONE);
			if(rankItems.size() == 0){
				if(QuariRelApp.getInstance().checkNetwork(true)) {
					loadRankList();
				}
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search : 
			Intent intent = new Intent(this, ActivityBookSearcher.class);
			startActivity(intent);
			break;
		case R.id.load_more_btn:
			// The page number is advanced before the request, so the request asks for the next
			// page.
			pageNumber++;
			loadBookPage();
			break;
		default :
			// Reached by label headers and label cells. A view with no tag is ignored. Otherwise
			// the "name_code" tag is split, and the first two parts are passed as name and code.
			String name = (String)v.getTag();
			if(name != null){
				String tags[] = name.split("_"); //name_code
				ActivityBookSearcher.start(this, tags[0], tags[1]); // name, code
			}
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Both lists share this listener, so the parent decides whether a book or a rank category
		// was tapped.
		if(parent.equals(bookListView)) {
			if (view instanceof BookItemView) {
				// Rows that have not been bound to a RankBookItem carry no tag and are skipped.
				if (view.getTag() == null)
					return;
				RankBookItem rankBook = (RankBookItem) view.getTag();
				Intent intent = new Intent(this, ActivityBookInfo.class);
				intent.putExtra(RankBookItem.EXTRA_GID, rankBook.getGid());
				intent.putExtra(RankBookItem.EXTRA_NID, rankBook.getNid());
				startActivity(intent);
			}
		} else if(parent.equals(rankListView)) {
			// The rank list has no header or footer, so position indexes rankItems directly.
			Map rankMap = (Map) this.rankItems.get(position);
			ActivityRankBooks.start(this, (String) rankMap.get("rankName"),
							(String) rankMap.get("type"), (String) rankMap.get("rankType"));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_city);
		bookListView = (ListView) findViewById(R.id.book_list);
		rankListView = (ListView) findViewById(R.id.rank_list);
		searchButton = findViewById(R.id.search);
		tabGroup = (RadioGroup) findViewById(R.id.tab_title);
		labelLayout = (LinearLayout) findViewById(R.id.label_lists);
		
		// The footer must be added before setAdapter so the list can show it. It stays hidden
		// until shown elsewhere.
		loadMoreFooter = new CollapsibleHeaderView(this, bookListView);
		bookListView.addFooterView(loadMoreFooter);
		loadMoreFooter.hide();
		
		bookAdapter = new BookListAdapter(this, bookItems);
		bookListView.setAdapter(bookAdapter);
		
		rankAdapter = new RankAdapter(this);
		rankListView.setAdapter(rankAdapter);
		
		bookListView.setOnItemClickListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		searchButton.setOnClickListener(this);
		rankListView.setOnItemClickListener(this);
		loadMoreFooter.findViewById(R.id.load_more_btn).setOnClickListener(this);
		if(QuariRelApp.getInstance().checkNetwork(true)) {
			loadBookPage();
			loadRankList();
			loadLabels();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		progressDialog = null;
	}
	
}
