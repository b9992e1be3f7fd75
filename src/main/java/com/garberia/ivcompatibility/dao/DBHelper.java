/*
 * Opens a prebuilt SQLite file shipped as a class-loader resource and runs queries, inserts,
 * updates and deletes on it. The constructor resolves the database folder, then createDataBase
 * tries to open the file; if that fails, it copies the resource into the folder and opens it
 * through the helper. Every query method uses the shared db field and returns null when its query
 * throws. close shuts both the helper's own connection and db.
 */
package com.garberia.ivcompatibility.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	private Context myContext;

	private static String DB_PATH = SetData.DB_PATH;

	private String DB_NAME = "IVCompatibility.db";

	private static int dbVison = 2;

	public DBHelper(Context context, String name) {

		super(context, name, null, dbVison);
		this.myContext = context;
		DB_NAME = name;
		// The folder where the helper opens its database, so the copy lands there on every host.
		DB_PATH = context.getDatabasePath(name).getParent() + File.separator;

		createDataBase();

	}

	// 创建实例化数据库
	public void createDataBase() {

		boolean dbExist = checkDataBase();

		// The copy comes before getReadableDatabase so that the helper opens the copied file
		// rather than creating an empty database at that path.
		if (!dbExist) {

			this.copydatabase();
			db = this.getReadableDatabase();

		}

	}

	// 检测是否存在数据库文件

	private boolean checkDataBase() {
		File path = new File(DB_PATH);
		// When called from the constructor, db is still null, so a missing folder is created and
		// false is returned without an open attempt; a failed open is swallowed and also leaves db
		// null.
		if (!path.exists()) {
			path.mkdir();
		} else {
			try {
				// NO_LOCALIZED_COLLATORS without a read-only flag opens the file read-write, and
				// on success this connection becomes db.
				db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
						SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			} catch (SQLiteException e) {

			}

		}

		return db != null;

	}

	// 从资源文件拷贝数据库到应用程序数据库目录

	public void copydatabase() {
		Log.d("test", "copydatabase");
		try {

			InputStream in = myContext.getClassLoader().getResourceAsStream(
					DB_NAME);
			String outFileName = DB_PATH + DB_NAME;

			OutputStream out = new FileOutputStream(outFileName);

			byte[] buffer = new byte[2048];
			int length;

			// read returns -1 at end of stream, so the > 0 test ends the loop; each pass writes
			// only the bytes just read, e.g. a 5000-byte file is copied as 2048, 2048 and 904.
			while ((length = in.read(buffer)) > 0) {

				out.write(buffer, 0, length);
			}

			out.flush();
			out.close();
			in.close();

		} catch (IOException e) {

			Log.e("DataBase", e.getMessage());

		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public Cursor find(String tablename, String[] fields) {
		Cursor c = null;
		try {
			c = db.query(tablename, fields, null, null, null, null, null);
		} catch (Exception e) {

		}
		return c;
	}

	public Cursor find(String tablename, String[] fields, Integer id) {
		Cursor c = null;
		try {
			if (id != null)
				c = db.query(tablename, fields, "_id=" + id, null,
						null, null, null);
			else
				c = db.query(tablename, fields, null, null, null, null, null);
		} catch (Exception e) {

		}
		return c;
	}

	public Cursor find(String tablename, String[] fields, String code) {
		Cursor c = null;
		try {
			if (code != null)
				c = db.query(tablename, fields, "code like ?",
						new String[] { code }, null, null, null);
			else
				c = db.query(tablename, fields, null, null, null, null, null);
		} catch (Exception e) {
			Log.e("查找出错", e.toString());
		}
		return c;
	}

	public Cursor find(String tablename, String[] fields, String likekey,
			String likevalue) {
		Cursor c = null;
		try {
			if (likevalue != null)
				c = db.query(tablename, fields, likekey + " like ?",
						new String[] { likevalue }, null, null, null);
			else
				c = db.query(tablename, fields, null, null, null, null, null);
		} catch (Exception e) {
			Log.e("查找出错", e.toString());
		}
		return c;
	}

	public Cursor find2(String tablename, String[] fields, String likekey,
			String likevalue, String orderBy) {
		Cursor c = null;
		try {
			// orderBy applies only when likevalue is non-null; a null likevalue returns every row
			// with no ordering.
			if (likevalue != null)
				c = db.query(tablename, fields, likekey + " like ?",
						new String[] { likevalue }, null, null, orderBy);
			else
				c = db.query(tablename, fields, null, null, null, null, null);
		} catch (Exception e) {
			Log.e("查找出错", e.toString());
		}
		return c;
	}

	public Cursor find(String tablename, String[] fields, String key, Object v) {
		Cursor c = null;
		try {
			// v is bound through toString, so a null v throws inside the try and the method
			// returns null.
			c = db.query(tablename, fields, key + "=?",
					new String[] { v.toString() }, null, null, null);
		} catch (Exception e) {
			Log.v("xxxxxx", e.toString());
		}
		return c;
	}

	public Cursor findCount(String tablename, String[] fields,
			String likekey, String likevalue, String likekey2,
			String likevalue2) {
		Cursor c = null;
		try {
			// Both columns must equal their values. Only likevalue decides whether to filter, so a
			// null likevalue returns the whole table.
			if (likevalue != null)
				c = db.query(tablename, fields, likekey + "=?" + " and "
						+ likekey2 + "=?",
						new String[] { likevalue, String.valueOf(likevalue2) },
						null, null, null);
			else
				c = db.query(tablename, fields, null, null, null, null, null);
		} catch (Exception e) {
			Log.e("查找出错", e.toString());
		}
		return c;
	}

	/**
	 * 插入或更新一条记录
	 * 
	 * @param id
	 * @param title
	 * @param content
	 * @param code
	 * @return 如果成功返回true,失败或异常都返回false
	 */
	public boolean InsertOrUpdate(String tablename, Integer id, String title,
			String content, String code) {

		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("code", code);
		values.put("title", title);

		try {
			if (id != null) // update
			{
				// update returns the number of rows changed, and insert returns the new row id or
				// -1, so 0 or less counts as failure; updating an id that matches no row returns
				// false.
				if (0 >= db.update(tablename, values, "_id=" + id,
						null))
					return false;
			} else // insert
			{
				if (0 >= db.insert(tablename, null, values))
					return false;
			}
		} catch (Exception ex) {
			return false;
		}

		return true;
	}

	public boolean delete(String tablename, Integer id) {
		try {
			if (0 < db.delete(tablename, "_id=" + id, null))
				return true;
		} catch (Exception ex) {
			// do nothing
		}
		return false;
	}

	@Override
	public synchronized void close() {
		super.close();
		// db may have been opened directly by checkDataBase rather than through the helper, so it
		// is closed separately after super.close.
		if (db.isOpen())
			db.close();
	}

}
