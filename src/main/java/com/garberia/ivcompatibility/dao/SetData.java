/*
 * Shared constants that name the database file, its folder and the columns of the MediCalc table.
 */
package com.garberia.ivcompatibility.dao;

import android.os.Environment;
import android.provider.BaseColumns;

//定义一些设置参数，包括数据库名称和表名称

public class SetData {
	
	/**
	 * Built from the device data directory and the package name; DBHelper replaces its own copy of
	 * this path in its constructor.
	 */
	public static final String DB_PATH = Environment.getDataDirectory().getAbsolutePath()
			+ "/data/com.garberia.ivcompatibility/databases/";
	
	
	public static final String DATATBASE_NAME = "IVCompatibility.db";

	public static String TABLE_NAME = "MediCalc";

	public static String ID = BaseColumns._ID;

	public static String CODE = "code";

	public static String TITLE = "name";

	public static String PID = "can";

	public static String	PINYIN ="pinyin";
	
	//英文名称列
	public static String ENNAME = "enname";
}
