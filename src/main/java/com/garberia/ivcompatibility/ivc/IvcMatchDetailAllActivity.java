/*
 * Lists every interacting pair among the selected drugs, grouped by the four interaction tables.
 * For each table, interactions walks each pair of positions i < j in the ids list from the
 * launching Intent and queries rows whose Pid is the earlier id and whose Interid is the later
 * one. Each hit appends to two parallel lists, id_up and interids. A table with hits goes to
 * showList, which turns both id lists into name lists and binds them to that table's ListView
 * through IvcMatchDetailAllListAdapter, and a table with none has its section hidden. The activity
 * reuses the ivc_match_detail layout, and item clicks only log.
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
import com.garberia.ivcompatibility.adapter.IvcMatchDetailAllListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class IvcMatchDetailAllActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private String tableName = "Medicine", dbName = "IVCompatibility.db";
	private ListView lv1, lv2, lv3, lv4;
	private ImageButton imgbtn_title_plus;
	private LinearLayout ly1, ly2, ly3, ly4;
	private Cursor cursor;
	private String keys[] = {};
	private DBHelper dbHelper;
	private int section = 0;
	/**
	 * The lists ending in 1 describe the first drug of each pair and those ending in 2 the second
	 * drug. Entry k of each list belongs to the same pair.
	 */
	private ArrayList<String> name_cns1, anothernames1, name_ens1, name_cns2,
			anothernames2, name_ens2, ids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Same layout as the single-drug detail screen, with the same four sections.
		setContentView(R.layout.ivc_match_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		ids = getIntent().getStringArrayListExtra("ids");
		ly1 = (LinearLayout) findViewById(R.id.ly_ivc_match_detail_1);
		lv1 = (ListView) findViewById(R.id.lv_ivc_match_1);
		ly2 = (LinearLayout) findViewById(R.id.ly_ivc_match_detail_2);
		lv2 = (ListView) findViewById(R.id.lv_ivc_match_2);
		ly3 = (LinearLayout) findViewById(R.id.ly_ivc_match_detail_3);
		lv3 = (ListView) findViewById(R.id.lv_ivc_match_3);
		ly4 = (LinearLayout) findViewById(R.id.ly_ivc_match_detail_4);
		lv4 = (ListView) findViewById(R.id.lv_ivc_match_4);
		lv1.setOnItemClickListener(this);
		lv2.setOnItemClickListener(this);
		lv3.setOnItemClickListener(this);
		lv4.setOnItemClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("test", "IvcMatchDetailAllActivity::onPause: MobclickAgent.onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("test",
				"IvcMatchDetailAllActivity::onResume: MobclickAgent.onResume");
		MobclickAgent.onResume(this);
		showTitle();
		// Runs on every resume, so every pair is queried again.
		interactions(ids);
	}

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("\u6240\u6709\u914d\u4f0d\u7981\u5fcc");
		imgbtn_title_plus = (ImageButton) findViewById(R.id.imgbtn_title_plus);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		imgbtn_title_plus.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.GONE);
		imgbtn_title_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IvcMatchDetailAllActivity.this,
						IvcMainActivity.class);
				startActivity(intent);
			}
		});
	}

	private void interactions(List<String> pids) {
		section = 0;
		dbName = "IVCompatibility.db";
		for (int h = 0; h < 4; h++) {
			switch (h) {
			case 0:
				tableName = "Compatibility";
				section = 0;
				break;
			case 1:
				tableName = "Interdiction";
				section = 1;
				break;
			case 2:
				tableName = "Mix";
				section = 2;
				break;
			case 3:
				tableName = "Separate";
				section = 3;
				break;
			}
			// id_up and interids always grow together, so entry k of both is one pair.
			List<String> id_up = new ArrayList<String>(), interids = new ArrayList<String>();
			keys = new String[] { "_id", "Pid", "Interid" };
			// With ids [A,B,C], the pairs are (A,B), (A,C) and (B,C), which is three queries per
			// table and twelve in all. Only the direction from earlier to later in ids is queried.
			// With zero or one id the loops never run and every section is hidden.
			for (int i = 0; i < pids.size() - 1; i++) {
				for (int j = i + 1; j < pids.size(); j++) {
					dbHelper = new DBHelper(
							IvcMatchDetailAllActivity.this, dbName);
					cursor = dbHelper.findCount(tableName, keys, "Pid",
							pids.get(i), "Interid", pids.get(j));
					if (cursor.getCount() > 0) {
						id_up.add(pids.get(i));
						interids.add(pids.get(j));
					}
					cursor.close();
					dbHelper.close();
				}
			}
			Log.d("test", "IvcMatchDetailAllActivity::interactions::id_up="
					+ id_up.toString() + "interids=" + interids.toString());
			// interids and id_up have the same size, so either one tells whether any pair was
			// found.
			if (interids.size() > 0) {
				showList(id_up, interids, section);
			} else {
				switch (section) {
				case 0:
					ly1.setVisibility(View.GONE);
					break;
				case 1:
					ly2.setVisibility(View.GONE);
					break;
				case 2:
					ly3.setVisibility(View.GONE);
					break;
				case 3:
					ly4.setVisibility(View.GONE);
					break;
				}
			}
		}
	}

	/**
	 * The parameter section shadows the field. All six name lists are replaced on each call, so
	 * each section's adapter keeps its own lists.
	 */
	private void showList(List<String> id1, List<String> id2, int section) {
		name_cns1 = new ArrayList<String>();
		name_ens1 = new ArrayList<String>();
		anothernames1 = new ArrayList<String>();
		name_cns2 = new ArrayList<String>();
		name_ens2 = new ArrayList<String>();
		anothernames2 = new ArrayList<String>();
		tableName = "Medicine";
		dbName = "IVCompatibility.db";
		keys = new String[] { "_id", "Anothername_cn", "PH", "pid", "Name_cn",
				"Name_en", "pinyin" };
		// An id that appears in several pairs is looked up again each time. Each matching Medicine
		// row adds one entry, so the lists stay aligned with the pairs when every id has exactly
		// one row.
		for (int i = 0; i < id1.size(); i++) {
			dbHelper = new DBHelper(IvcMatchDetailAllActivity.this,
					dbName);
			cursor = dbHelper.find(tableName, keys, "_id", id1.get(i));
			cursor.moveToFirst();
			do {
				name_cns1.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Name_cn")));
				name_ens1.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Name_en")));
				anothernames1.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Anothername_cn")));
			} while (cursor.moveToNext());
			cursor.close();
			dbHelper.close();
		}
		// Same lookup as above for the second drug of each pair, filling the lists ending in 2.
		for (int i = 0; i < id2.size(); i++) {
			dbHelper = new DBHelper(IvcMatchDetailAllActivity.this,
					dbName);
			cursor = dbHelper.find(tableName, keys, "_id", id2.get(i));
			cursor.moveToFirst();
			do {
				name_cns2.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Name_cn")));
				name_ens2.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Name_en")));
				anothernames2.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Anothername_cn")));
			} while (cursor.moveToNext());
			cursor.close();
			dbHelper.close();
		}
		// section chooses which of the four ListViews gets the adapter, in the same table order
		// used by interactions.
		switch (section) {
		case 0:
			lv1.setAdapter(new IvcMatchDetailAllListAdapter(
					IvcMatchDetailAllActivity.this, name_cns1,
					anothernames1, name_ens1, name_cns2, anothernames2,
					name_ens2));
			new Utility().setListViewHeightBasedOnChildren(lv1);
			break;
		case 1:
			lv2.setAdapter(new IvcMatchDetailAllListAdapter(
					IvcMatchDetailAllActivity.this, name_cns1,
					anothernames1, name_ens1, name_cns2, anothernames2,
					name_ens2));
			new Utility().setListViewHeightBasedOnChildren(lv2);
			break;
		case 2:
			lv3.setAdapter(new IvcMatchDetailAllListAdapter(
					IvcMatchDetailAllActivity.this, name_cns1,
					anothernames1, name_ens1, name_cns2, anothernames2,
					name_ens2));
			new Utility().setListViewHeightBasedOnChildren(lv3);
			break;
		case 3:
			lv4.setAdapter(new IvcMatchDetailAllListAdapter(
					IvcMatchDetailAllActivity.this, name_cns1,
					anothernames1, name_ens1, name_cns2, anothernames2,
					name_ens2));
			new Utility().setListViewHeightBasedOnChildren(lv4);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Only logs, and the rows lead nowhere else.
		Log.d("test", "IvcMatchDetailAllActivity::onItemClick::");
	}
}
