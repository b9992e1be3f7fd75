/*
 * Stores and reads back rows made of an auto-assigned _id, a Title and a Code, in a table named by
 * the caller or in the fixed Bookmarks and Recently tables. Each method asks the shared helper for
 * a writable database, runs one insert, delete or query, and closes the cursor and database before
 * returning, so the methods can be called in any order. Lookups select rows by Code and order them
 * by _id descending, so the newest matching row comes first. Results come back as a boolean, one
 * _id string, or a list of maps keyed _id, Title and Code.
 */
package com.garberia.ivcompatibility.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 用户数据表CRUD管理类
 *
 */
public class UserTask {

	/**
	 * Shared by every method; no database connection is kept between calls because each method
	 * closes the one it opened.
	 */
	private DatabaseHelper mOpenHelper;

	public UserTask(Context context) {
		mOpenHelper = new DatabaseHelper(context);
	}
	
	
	/**
	 * 增加一个可选保存数据
	 * @param tbName 表的名称
	 * @param title 标题
	 * @param keyName Code的值
	 */
	public boolean add(String tbName,String title,String keyName){
		// Only Title and Code are supplied; _id is left for the database to assign, and getId and
		// getAll read it back later.
		ContentValues args = new ContentValues();
		args.put("Title", title);
		args.put("Code", keyName);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		 // SQLiteDatabase.insert returns -1 when the row cannot be inserted, so the check below
		 // turns that into false, while a new row id is positive.
		 long rowId  =db.insert(tbName, null, args);
		 db.close();
			System.out.println("rowId:"+rowId);
		if(rowId>0){
			return true;
		}else{
			return false;
		}
		
		
	}
	
	/**
	 * Matches on the Code column rather than _id, so every row in tbName that holds this Code is
	 * removed; returns true when at least one row went.
	 */
	public boolean delete(String tbName, String id) {

		String where = "Code" + "=?";
		String[] whereValue = { id };
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int rows = db.delete(tbName, where, whereValue);
		db.close();
		if (rows > 0)
			return true;
		return false;
	}
	
	
	/**
	 *  根据Code 查询id
	 * @param tbName 表的名称
	 * @param keyName Code的值
	 * @return 最新一条记录的_id，没有则为null
	 */
	public String getId(String tbName,String keyName) {

		String id = null;
		// Each of the three names maps to itself in the projection map, and the query builder then
		// accepts only column names found in that map.
		String[] keys={"_id","Title","Code"};
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(tbName);
		HashMap<String, String> bookmarksProjectionMap = new HashMap<String, String>();
		bookmarksProjectionMap.put("_id", "_id");
		bookmarksProjectionMap.put("Title", "Title");
		bookmarksProjectionMap.put("Code", "Code");
		qb.setProjectionMap(bookmarksProjectionMap);
		String orderBy = "_id";
		SQLiteDatabase db  = mOpenHelper.getWritableDatabase();
		// Ordering by _id desc puts the newest row first: with rows _id 3 and 7 both holding Code
		// "A", the cursor starts at 7 and the method returns "7".
		Cursor c = qb.query(db,keys, "Code=?", new String[] { keyName }, null, null, orderBy + " desc");
		if(c.getCount()>0){
			c.moveToFirst();
			id = c.getString(c.getColumnIndexOrThrow("_id"));
			c.close();
			db.close();
		}else{
			c.close();
			db.close();
			return null;
		}
		
		return id;
	}
	/**
	 *  判断记录是否存在，根据Code
	 * @param tbName 表的名称
	 * @param keyName Code的值
	 * @return 存在则为true
	 */
	public boolean isId(String tbName,String keyName) {

		// Runs the same query as getId, but only the row count matters: true when any row in
		// tbName holds this Code.
		boolean isBookmarks = false;
		String[] keys={"_id","Title","Code"};
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(tbName);
		HashMap<String, String> bookmarksProjectionMap = new HashMap<String, String>();
		bookmarksProjectionMap.put("_id", "_id");
		bookmarksProjectionMap.put("Title", "Title");
		bookmarksProjectionMap.put("Code", "Code");
		qb.setProjectionMap(bookmarksProjectionMap);
		String orderBy = "_id";
		SQLiteDatabase db  = mOpenHelper.getWritableDatabase();
		Cursor c = qb.query(db,keys, "Code=?", new String[] { keyName }, null, null, orderBy + " desc");
		if(c.getCount()>0){
			c.close();
			db.close();
			isBookmarks = true;
			
		}else{
			c.close();
			db.close();
		}
		
		return isBookmarks;
	}
	
	
	/**
	 *  获取全部记录
	 * @param tbName 表的名称
	 * @return 按_id倒序的全部记录
	 */
	public ArrayList<HashMap<String,Object>> getAll(String tbName) {

		
		ArrayList<HashMap<String,Object>> lists = null;
		String[] keys={"_id","Title","Code"};
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(tbName);
		HashMap<String, String> bookmarksProjectionMap = new HashMap<String, String>();
		bookmarksProjectionMap.put("_id", "_id");
		bookmarksProjectionMap.put("Title", "Title");
		bookmarksProjectionMap.put("Code", "Code");
		qb.setProjectionMap(bookmarksProjectionMap);
		String orderBy = "_id";
		SQLiteDatabase db  = mOpenHelper.getWritableDatabase();
		// No selection is passed, so every row of the table is returned, newest _id first.
		Cursor c = qb.query(db,keys, null, null, null, null, orderBy + " desc");
		// Created before the loop, so an empty table yields an empty list rather than null.
		lists = new ArrayList<HashMap<String,Object>>();
		if(c != null && c.moveToFirst()){
			do {
				HashMap<String,Object> map = new HashMap<String,Object>();
				// Reads by position, which relies on the order of keys: index 0 is _id, 1 is
				// Title, 2 is Code.
				map.put("_id", c.getString(0));
				map.put("Title", c.getString(1));
				map.put("Code", c.getString(2));
				lists.add(map);
				
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return lists;
	}

	/**
	 * Same steps as add, with the table fixed to Bookmarks.
	 */
	public boolean addBookmark(String title,String code){
		ContentValues args = new ContentValues();
		args.put("Title", title);
		args.put("Code", code);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		 long rowId  =db.insert("Bookmarks", null, args);
		 db.close();
			System.out.println("rowId:"+rowId);
		if(rowId>0){
			return true;
		}else{
			return false;
		}
		
		
	}
	/**
	 * Same steps as add, with the table fixed to Recently.
	 */
	public boolean addRecently(String title,String code){
		ContentValues args = new ContentValues();
		args.put("Title", title);
		args.put("Code", code);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		long rowId  =db.insert("Recently", null, args);
		db.close();
		System.out.println("rowId:"+rowId);
		if(rowId>0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Unlike delete, this matches on the _id column, not on Code.
	 */
	public boolean deleteBookmark(String id) {

		String where = "_id" + "=?";
		String[] whereValue = { id };
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int rows = db.delete("Bookmarks", where, whereValue);
		db.close();
		if (rows > 0)
			return true;
		return false;
	}
	
	/**
	 * Matches on the _id column of Recently, like deleteBookmark does for Bookmarks.
	 */
	public boolean deleteRecently(String id) {

		String where = "_id" + "=?";
		String[] whereValue = { id };
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int rows = db.delete("Recently", where, whereValue);
		db.close();
		if (rows > 0)
			return true;
		return false;
	}
	
	
	/**
	 *  根据Code 查询id
	 * @param code Code的值
	 * @return 最新一条收藏的_id，没有则为null
	 */
	public String getBookmarkId(String code) {

		String id = null;
		String[] keys={"_id","Title","Code"};
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("Bookmarks");
		HashMap<String, String> bookmarksProjectionMap = new HashMap<String, String>();
		bookmarksProjectionMap.put("_id", "_id");
		bookmarksProjectionMap.put("Title", "Title");
		bookmarksProjectionMap.put("Code", "Code");
		qb.setProjectionMap(bookmarksProjectionMap);
		String orderBy = "_id";
		SQLiteDatabase db  = mOpenHelper.getWritableDatabase();
		// Same lookup as getId with the table fixed to Bookmarks: the newest row holding this Code
		// supplies the _id.
		Cursor c = qb.query(db,keys, "Code=?", new String[] { code }, null, null, orderBy + " desc");
		if(c.getCount()>0){
			c.moveToFirst();
			id = c.getString(c.getColumnIndexOrThrow("_id"));
			c.close();
			db.close();
		}else{
			c.close();
			db.close();
			return null;
		}
		
		return id;
	}
	

	public boolean isBookmarks(String id) {

		boolean isBookmarks = false;
		String[] keys={"_id","Title","Code"};
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("Bookmarks");
		HashMap<String, String> bookmarksProjectionMap = new HashMap<String, String>();
		bookmarksProjectionMap.put("_id", "_id");
		bookmarksProjectionMap.put("Title", "Title");
		bookmarksProjectionMap.put("Code", "Code");
		qb.setProjectionMap(bookmarksProjectionMap);
		String orderBy = "_id";
		SQLiteDatabase db  = mOpenHelper.getWritableDatabase();
		// The argument is compared with the Code column, so this answers whether any bookmark
		// holds that Code.
		Cursor c = qb.query(db,keys, "Code=?", new String[] { id }, null, null, orderBy + " desc");
		if(c.getCount()>0){
			c.close();
			db.close();
			isBookmarks = true;
			
		}else{
			c.close();
			db.close();
		}
		
		return isBookmarks;
	}
	/**
	 *  获取全部收藏
	 * @return 按_id倒序的全部收藏
	 */
	public ArrayList<HashMap<String,Object>> getAllBookmarks() {

		
		ArrayList<HashMap<String,Object>> lists = null;
		String[] keys={"_id","Title","Code"};
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("Bookmarks");
		HashMap<String, String> bookmarksProjectionMap = new HashMap<String, String>();
		bookmarksProjectionMap.put("_id", "_id");
		bookmarksProjectionMap.put("Title", "Title");
		bookmarksProjectionMap.put("Code", "Code");
		qb.setProjectionMap(bookmarksProjectionMap);
		String orderBy = "_id";
		SQLiteDatabase db  = mOpenHelper.getWritableDatabase();
		// Same query and mapping as getAll, applied to Bookmarks.
		Cursor c = qb.query(db,keys, null, null, null, null, orderBy + " desc");
		lists = new ArrayList<HashMap<String,Object>>();
		if(c != null && c.moveToFirst()){
			do {
				HashMap<String,Object> map = new HashMap<String,Object>();
				map.put("_id", c.getString(0));
				map.put("Title", c.getString(1));
				map.put("Code", c.getString(2));
				lists.add(map);
				
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return lists;
	}
	
	/**
	 *  获取全部“最近使用”
	 * @return 按_id倒序的全部“最近使用”
	 */
	public ArrayList<HashMap<String,Object>> getAllRecently() {
		
		
		ArrayList<HashMap<String,Object>> lists = null;
		String[] keys={"_id","Title","Code"};
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("Recently");
		HashMap<String, String> bookmarksProjectionMap = new HashMap<String, String>();
		bookmarksProjectionMap.put("_id", "_id");
		bookmarksProjectionMap.put("Title", "Title");
		bookmarksProjectionMap.put("Code", "Code");
		qb.setProjectionMap(bookmarksProjectionMap);
		String orderBy = "_id";
		SQLiteDatabase db  = mOpenHelper.getWritableDatabase();
		// Same query and mapping as getAll, applied to Recently.
		Cursor c = qb.query(db,keys, null, null, null, null, orderBy + " desc");
		lists = new ArrayList<HashMap<String,Object>>();
		if(c != null && c.moveToFirst()){
			do {
				HashMap<String,Object> map = new HashMap<String,Object>();
				map.put("_id", c.getString(0));
				map.put("Title", c.getString(1));
				map.put("Code", c.getString(2));
				lists.add(map);
				
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return lists;
	}
	
	
	
}
