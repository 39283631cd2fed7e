package com.quarirel.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending message does not keep a finished activity alive.
 */
final class BookInfoHandler extends Handler{
	private WeakReference infoRef;
	
	public BookInfoHandler(ActivityBookInfo info){
		infoRef = new WeakReference(info);
	}

	public final @Override void handleMessage(Message msg) {
		ActivityBookInfo info = (ActivityBookInfo)infoRef.get();
		// Messages are dropped once the activity is gone or its infoHandler is null.
		if(info != null && info.infoHandler != null)
			info.onBookInfoLoaded(msg.what);
	}
}
