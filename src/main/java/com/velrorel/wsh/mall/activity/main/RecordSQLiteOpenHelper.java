/*
 * Creates and versions a SQLite database holding one table of search terms with auto-increment
 * ids.
 */
package com.velrorel.wsh.mall.activity.main;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史记录数据库：表 records(id, name)
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "search_records.db";
	private static final int DB_VERSION = 1;

	public RecordSQLiteOpenHelper(Context context) {
		// A null cursor factory means the default cursors are used.
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 搜索记录表
		db.execSQL("create table records(id integer primary key autoincrement, name varchar(200))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table, so raising DB_VERSION erases every saved search.
		db.execSQL("drop table if exists records");
		onCreate(db);
	}
}
