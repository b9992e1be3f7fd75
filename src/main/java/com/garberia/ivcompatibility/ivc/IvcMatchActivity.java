/*
 * Shows the stored drug selection with a count of interaction rows for each drug, and opens the
 * detail screens from it. Each onResume reads the stored items of kind "Ivc" through UserTask,
 * looks each Code up in the Medicine table for its names, and then counts rows in the
 * Compatibility, Interdiction, Mix and Separate tables for every pair of codes. The resulting
 * parallel lists go to IvcMatchListAdapter. The fields tableName, dbName, keys, dbHelper and
 * cursor are shared scratch state that showList and interactions overwrite before each query.
 * Tapping a row opens IvcMatchDetailActivity for that drug, and tapping the whole layout opens
 * IvcMatchDetailAllActivity with every id.
 */
package com.garberia.ivcompatibility.ivc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.ivcompatibility.R;
import com.garberia.ivcompatibility.adapter.IvcMatchListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.dao.UserTask;
import com.garberia.ivcompatibility.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IvcMatchActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView tv_ivc_match_num;
	private ListView lv_ivc_match;
	private ImageButton imgbtn_title_plus;
	private LinearLayout ly_all;
	private ArrayList<HashMap<String, Object>> mArrayList = null;
	/**
	 * Rebuilt by showList on each resume. kinds gets one count string per code from interactions,
	 * in the same order as codes and titles.
	 */
	private ArrayList<String> titles, anothernames, name_ens, codes, ids, kinds;
	/**
	 * num comes from the launching Intent's "num" extra and is only displayed, never parsed.
	 */
	private String num, tableName = "Medicine", dbName = "IVCompatibility.db";
	private Cursor cursor;
	private String keys[] = {};
	private DBHelper dbHelper;
	/**
	 * Running total for the drug that interactions is scanning. It means nothing outside that
	 * method.
	 */
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// has to come after it, for the titlebar layout to be placed in the window title.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ivc_match);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		num = getIntent().getStringExtra("num");
		ly_all = (LinearLayout) findViewById(R.id.ly_ivc_match_all);
		tv_ivc_match_num = (TextView) findViewById(R.id.tv_ivc_match_num);
		lv_ivc_match = (ListView) findViewById(R.id.lv_ivc_match);
		lv_ivc_match.setOnItemClickListener(this);
		ly_all.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("test", "IvcMatchActivity::onPause: MobclickAgent.onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("test",
				"IvcMatchActivity::onResume: MobclickAgent.onResume");
		MobclickAgent.onResume(this);
		// Both calls run on every resume, so coming back from a detail screen rereads the stored
		// items and rebuilds every list.
		showTitle();
		showList();
	}

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("\u914d\u4f0d\u7981\u5fcc");
		imgbtn_title_plus = (ImageButton) findViewById(R.id.imgbtn_title_plus);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		// The plus button is hidden but keeps its listener, so making it visible again would open
		// IvcMainActivity.
		imgbtn_title_plus.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.GONE);
		imgbtn_title_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IvcMatchActivity.this,
						IvcMainActivity.class);
				startActivity(intent);
			}
		});
	}

	private void showList() {
		// Concatenating with "" turns a missing extra into the text "null" rather than a null
		// argument.
		tv_ivc_match_num.setText(num + "");
		mArrayList = new UserTask(this).getAll("Ivc");
		titles = new ArrayList<String>();
		name_ens = new ArrayList<String>();
		codes = new ArrayList<String>();
		anothernames = new ArrayList<String>();
		ids = new ArrayList<String>();
		kinds = new ArrayList<String>();
		tableName = "Medicine";
		dbName = "IVCompatibility.db";
		keys = new String[] { "_id", "Anothername_cn", "PH", "pid", "Name_cn",
				"Name_en", "pinyin" };
		// titles and codes hold one entry per stored item. ids, name_ens and anothernames hold one
		// entry per Medicine row found, or one for a code that finds none, so they line up with
		// titles only when each code matches at most one row.
		for (int i = 0; i < mArrayList.size(); i++) {
			titles.add(mArrayList.get(i).get("Title").toString());
			codes.add(mArrayList.get(i).get("Code").toString());

			// A new helper is opened and closed for each code, so no database handle outlives a
			// single lookup.
			dbHelper = new DBHelper(
					IvcMatchActivity.this, dbName);
			cursor = dbHelper.find(tableName, keys, "_id", codes.get(i));
			if (cursor.moveToFirst()) {
				do {
					name_ens.add(cursor.getString(cursor
							.getColumnIndexOrThrow("Name_en")));
					anothernames.add(cursor.getString(cursor
							.getColumnIndexOrThrow("Anothername_cn")));
					ids.add(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
				} while (cursor.moveToNext());
			} else {
				// A code that matches no Medicine row keeps its place in the lists, with no names.
				name_ens.add(null);
				anothernames.add(null);
				ids.add(codes.get(i));
			}
			cursor.close();
			dbHelper.close();
		}

		// This has to run before the adapter is built, because it fills kinds, which the adapter
		// receives. It is passed codes, not ids.
		interactions(codes);
		lv_ivc_match.setAdapter(new IvcMatchListAdapter(
				IvcMatchActivity.this, titles, anothernames, name_ens,
				kinds));
		new Utility().setListViewHeightBasedOnChildren(lv_ivc_match);
	}

	// For each drug, counts its rows against every selected drug in the four interaction tables
	private void interactions(List<String> pids) {
		count = 0;
		tableName = "Interdiction";
		dbName = "IVCompatibility.db";
		// All four interaction tables share these columns, so keys is set once for the whole loop.
		keys = new String[] { "_id", "Pid", "Interid" };
		for (int i = 0; i < pids.size(); i++) {
			// count is reset for each drug, so each kinds entry is that drug's own total. With 3
			// drugs, each drug runs 4 tables x 3 queries = 12, and j == i counts rows of the drug
			// against itself.
			count = 0;
			for (int h = 0; h < 4; h++) {
				switch (h) {
				case 0:
					tableName = "Compatibility";
					break;
				case 1:
					tableName = "Interdiction";
					break;
				case 2:
					tableName = "Mix";
					break;
				case 3:
					tableName = "Separate";
					break;
				}
				for (int j = 0; j < pids.size(); j++) {
					dbHelper = new DBHelper(IvcMatchActivity.this,
							dbName);
					// Only the cursor's row count is used. For codes A and B, drug A queries (A,A)
					// and (A,B) in each table, so a row stored both ways is counted under each
					// drug.
					cursor = dbHelper.findCount(tableName, keys, "Pid",
							pids.get(i), "Interid", pids.get(j));
					count = count + cursor.getCount();
					cursor.close();
					dbHelper.close();
				}
			}
			// Stored as text because the adapter takes a list of strings. Index k of kinds belongs
			// to index k of codes.
			kinds.add(count + "");
			Log.d("test", "IvcMatchActivity::interactions::count=" + count);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Log.d("test", "IvcMatchActivity::onItemClick::");
		Intent intent = new Intent(IvcMatchActivity.this,
				IvcMatchDetailActivity.class);
		// The whole ids list goes along so the detail screen can check this drug against every
		// selected drug.
		intent.putExtra("title", titles.get(position));
		intent.putExtra("id", ids.get(position));
		intent.putExtra("ids", ids);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Log.d("test", "IvcMatchActivity::onClick::ids:" + ids.toString());
		Intent intent = new Intent(IvcMatchActivity.this,
				IvcMatchDetailAllActivity.class);
		// Only ids are passed, and the all-pairs screen looks up the names itself.
		intent.putExtra("ids", ids);
		startActivity(intent);
	}
}
