/*
 * Shows the start screen and, on creation, checks the row count of the Interdiction table, calling
 * DBHelper.copydatabase when it differs from the expected count. The start button opens
 * MainActivity, and onPause finishes this activity so it does not stay behind on the back stack.
 */
package com.garberia.ivcompatibility;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.garberia.ivcompatibility.dao.DBHelper;

/**启动页 */
public class MainStartActivity extends Activity implements View.OnClickListener{
	private ImageButton ibtn_start;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_start);

		ibtn_start = (ImageButton) findViewById(R.id.ibtn_start);
		ibtn_start.setOnClickListener(this);
		
		// 实例一个数据库对象
		DBHelper dbHelper = new DBHelper(this, "IVCompatibility.db");
		String[] keys = new String[] { "_id", "Pid", "InterId" };
		// 禁忌数据条数不符时拷贝新数据
		Cursor cursor = dbHelper.find("Interdiction", keys);
		Log.d("test", "cursor::" + cursor.getCount());
		if (cursor != null) {
			if (cursor.getCount() != 7134) {
				dbHelper.copydatabase();
			}
			cursor.close();
		}

		// Queries again after any copy only to log the resulting row count.
		cursor = dbHelper.find("Interdiction", keys);
		Log.d("test", "cursor::" + cursor.getCount());
		cursor.close();

		dbHelper.close();
	}

	public void onClick(View v) {
			Intent intent = new Intent(MainStartActivity.this,
					MainActivity.class);
			startActivity(intent);
	}

	protected void onPause() {
		super.onPause();
		Log.d("test", "MainStartActivity::onPause");
		// Finishing here means pressing back in MainActivity does not return to the start screen.
		finish();
	}
}
