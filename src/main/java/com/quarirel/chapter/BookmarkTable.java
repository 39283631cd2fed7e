/*
 * Creates the bookmark table, with an integer key and a required text column, only if it is
 * absent.
 */
package com.quarirel.chapter;

import android.database.sqlite.SQLiteDatabase;

public final class BookmarkTable {

	public static void createTable(SQLiteDatabase db) {
		String strSQL = "create table if not exists bookmark(_id integer primary key, "
				+ "info text not null);";
		db.execSQL(strSQL);
	}
	
}
