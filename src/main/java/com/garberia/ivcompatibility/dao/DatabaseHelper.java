/*
 * Creates a separate medix.db holding three tables of the same shape, each with an auto-increment
 * id, a Title and a Code. When the version rises, onUpgrade drops all three tables and rebuilds
 * them empty.
 */
package com.garberia.ivcompatibility.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

/*
 * 建立数据库
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "medix.db";
	private static final int DATABASE_VERSION = 2;

	public static final String BOOKMARKS_TABLE_NAME = "Bookmarks";	//收藏表
	public static final String Recently_TABLE_NAME = "Recently";	//最近浏览表
	public static final String Ivc_TABLE_NAME = "Ivc";	//输液配伍药物表

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory cursorFactory, int version) {
		super(context, name, cursorFactory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		//创建数据库
		db.execSQL("CREATE TABLE " + BOOKMARKS_TABLE_NAME + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "Title TEXT UNIQUE ON CONFLICT REPLACE,"
				+ "Code TEXT"
				+ ");");
		db.execSQL("CREATE TABLE " + Recently_TABLE_NAME + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "Title TEXT UNIQUE ON CONFLICT REPLACE,"
				+ "Code TEXT"
				+ ");");
		db.execSQL("CREATE TABLE " + Ivc_TABLE_NAME + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "Title TEXT UNIQUE ON CONFLICT REPLACE,"
				+ "Code TEXT"
				+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("MediX", "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		// SQLite matches table names regardless of case, so these lowercase names drop the
		// Bookmarks, Recently and Ivc tables before onCreate rebuilds them.
		db.execSQL("DROP TABLE IF EXISTS bookmarks");
		db.execSQL("DROP TABLE IF EXISTS recently");
		db.execSQL("DROP TABLE IF EXISTS ivc");
		onCreate(db);
	}

}
