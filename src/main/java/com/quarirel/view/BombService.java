/*
 * Handles each intent by walking the app's book list by index and, for each book's gid, deleting
 * its shelf record and then its cached chapter directory.
 */
package com.quarirel.view;

import android.app.IntentService;
import android.content.Intent;

import com.quarirel.application.QuariRelApp;
import com.quarirel.bookshelf.BookshelfDao;

public class BombService extends IntentService {

	public BombService() {
		super("BombService");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		for(int i=0;i<QuariRelApp.getInstance().getBookList().getCount();i++){
			int gid=QuariRelApp.getInstance().getBookList().getBook(i).gid;
			BookshelfDao.deleteBook(gid);
			BookCache.deleteBookCache(gid);
		}

	}

}
