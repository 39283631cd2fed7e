/*
 * Lists the books on the shelf, kept in the app's shared BookList, and opens the reader on a tap.
 * The activity registers as that list's listener, so onDataChanged refreshes the adapter and
 * switches between the list and an empty tip; the registration is removed in onDestroy. A long
 * press offers three actions keyed by item ids 2 to 4. A Timer runs ShelfUpdateTask at once and
 * then every 50 minutes, and back must be pressed twice within two seconds to quit.
 */
package com.quarirel.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quarirel.R;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Book;
import com.quarirel.book.BookList;
import com.quarirel.listener.BookShelfListener;
import com.quarirel.view.BookRankItemView;
import com.quarirel.view.DownloadService;

import java.util.ArrayList;
import java.util.Timer;

public class ActivityBookShelf extends BaseActivity implements
        AdapterView.OnItemClickListener, BookShelfListener {
	public BookList bookShelf;
	public ArrayList itemViews;
	private ListView listView;
	private View emptyView;
	ShelfAdapter adapter;
	private Timer refreshTimer;
	Handler refreshHandler;
	private long lastBackPressTime;

    /**
     * An empty adapter shows the tip; otherwise the list is shown, and views are switched only
     * when the list is hidden.
     */
    final void updateEmptyState() {
        if (this.adapter.getCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        } else if (this.listView.getVisibility() != View.VISIBLE) {
            this.emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDataChanged() {
        this.adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // The menu position indexes the shelf directly, so list rows must follow shelf order;
        // onCreateContextMenu reads the header title the same way.
        Book book = bookShelf.getBook(menuInfo.position);
        Intent intent;
        switch (item.getItemId()) {
            // Ids match the items added in onCreateContextMenu: 2 opens the book info screen, 3
            // queues a full download and 4 removes the book.
            case 2:
                intent = new Intent(this, ActivityBookInfo.class);
                intent.putExtra("gid", book.gid);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(ActivityBookShelf.this,
                        DownloadService.class);
                intent.putExtra("gid", book.gid);
                startService(intent);
                QuariRelApp.getInstance().showToast("已添加到下载队列",
                        Toast.LENGTH_SHORT);
                break;
            case 4:
                // The name is read before removal so the toast can still show it.
                String bookName = book.name;
                bookShelf.removeFromShelf(book.gid);
                QuariRelApp.getInstance().showToast(
                        "已将《" + bookName + "》移出书架",
                        Toast.LENGTH_SHORT);
                break;
        }
        // Every item is reported as handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_shelf);
		this.emptyView = findViewById(R.id.shelf_empty_tip);
		this.listView = (ListView) findViewById(R.id.book_info_list);
		this.bookShelf = QuariRelApp.getInstance().getBookList();
		this.adapter = new ShelfAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.bookShelf.registerListener(this);
        registerForContextMenu(listView);
        refreshHandler = new ShelfUpdateHandler(this);
        ShelfUpdateTask updateTask = new ShelfUpdateTask(
                this);
        refreshTimer = new Timer();
        // 50 * 60 * 1000 = 3,000,000 ms, a 50-minute period; the 0 delay runs the first update at
        // once.
        refreshTimer.schedule(updateTask, 0, 50 * 60 * 1000);
        updateEmptyState();
        findViewById(R.id.shelf_bottom_settings)
                .setOnClickListener(new ShelfSettingsClickListener(this));
        findViewById(R.id.shelf_bottom_search)
        .setOnClickListener(new ShelfSearchClickListener(this));
	}
	
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10,000 ms shows the toast; a press at 11,500 ms comes 1,500 ms
            // later, within 2,000, so the app cancels its notifications, finishes and exits the
            // process.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            	Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
            	lastBackPressTime = System.currentTimeMillis();
            } else {
            	NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                super.onDestroy();
                finish();
                System.exit(0);
            }
            // The back key is consumed on both paths, so the default back handling never runs.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Book book = this.bookShelf.getBook(info.position);
        menu.setHeaderTitle(book.name);
        menu.add(0, 2, 1, "查看封面");
        menu.add(0, 3, 2, "全本缓存");
        menu.add(0, 4, 3, "移出书架");
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Unregistering stops the shared list from calling back into a destroyed activity, and the
	    // timer is cancelled so no further updates run.
	    this.bookShelf.unregisterListener(this);
	    this.adapter.clearItems();
	    if (this.refreshTimer != null) {
	    	this.refreshTimer.cancel();
	    }
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	    // Only rows built as BookRankItemView carry a Book tag; taps on other rows are ignored.
	    if (view instanceof BookRankItemView) {
	        Book book = (Book) view.getTag();
	        Intent intent = new Intent(this, ActivityRead.class);
	        intent.putExtra("gid", book.gid);
	        intent.putExtra("nid", book.nid);
	        intent.putExtra("sequence", book.readChapterIndex);
	        intent.putExtra("readPosition", book.readCharOffset);
	        // The book is placed in the app cache before the reader starts.
	        QuariRelApp.getInstance().bookshelf.putBook(book);
	        startActivity(intent);
	    }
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
