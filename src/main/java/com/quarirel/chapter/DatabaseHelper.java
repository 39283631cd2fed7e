/*
 * Opens the database named reader at schema version 13 and creates four tables: shelf rows,
 * removed-shelf entries, bookmarks and per-book chapter catalogs.
 */
package com.quarirel.chapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "reader", null, 13);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		String strSQL = "create table if not exists user_bookshelf(_id integer primary key,nid integer,name text not null, "
						+ "author text,cover text,desc text,chapterCount integer,lastChapterName text,lastUpdateTime bigint,"
						+ "lastReadTime bigint,bookmark integer,flag integer,info text not null,classes text,category text,"
						+ "labels text,status int,readPosition int,lastsort integer,lastgsort integer);";
		db.execSQL(strSQL);

		strSQL = "create table if not exists bookshelf_remove(_id integer primary key, "
				 + "info text not null);";
		db.execSQL(strSQL);

		BookmarkTable.createTable(db);

		// Holds one row per chapter of a book. unique(gid,seq) stops two rows from sharing a
		// chapter position, and the status flags default to 0.
		strSQL = "create table if not exists book_catalog("
				+ "gid integer,"
				+ "seq integer,"
				+ "nid integer,"
				+ "sort integer,"
				+ "gsort integer,"
				+ "title text,"
				+ "curl text,"
				+ "site text,"
				+ "type text,"
				+ "cached integer default 0,"
				+ "readed integer default 0,"
				+ "charged integer default 0,"
				+ "paid integer default 0,"
				+ "acce integer default 0,"
				+ "unique(gid,seq)"
				+ ");";
		db.execSQL(strSQL);

	}

	/**
	 * Upgrade and downgrade both rerun onCreate. Every statement uses if not exists, so existing
	 * tables and rows stay as they are and only missing tables are added.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int args1, int args2) {
		onCreate(db);
	}

	@Override
	public final void onDowngrade(SQLiteDatabase db, int args1, int args2) {
		onCreate(db);
	}
}
