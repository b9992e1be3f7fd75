/*
 * Shows, for one drug, which of the selected drugs it appears with in each of the four interaction
 * tables. The launching Intent supplies the drug's title, its id and the full ids list. On each
 * resume, interactions queries every table for rows whose Pid is that id and whose Interid is each
 * listed id. It either hands the hits to showList or hides that table's section. showList reads
 * the names of those ids from the Medicine table and binds them to the section's ListView, and
 * item clicks only log.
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
import com.garberia.ivcompatibility.adapter.IvcMatchDetailListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class IvcMatchDetailActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * title is shown as the screen title. tableName and dbName are overwritten before each query.
	 */
	private String title, tableName = "Medicine", dbName = "IVCompatibility.db";
	private ListView lv1, lv2, lv3, lv4;
	private ImageButton imgbtn_title_plus;
	private LinearLayout ly1, ly2, ly3, ly4;
	private Cursor cursor;
	private String keys[] = {};
	private DBHelper dbHelper;
	/**
	 * Index of the section being filled, from 0 to 3, set from the table loop.
	 */
	private int section = 0;
	private ArrayList<String> titles, anothernames, name_ens, ids;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ivc_match_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		// The list can contain this drug's own id, in which case it is also checked against
		// itself.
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
		Log.d("test", "IvcMatchDetailActivity::onPause: MobclickAgent.onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("test",
				"IvcMatchDetailActivity::onResume: MobclickAgent.onResume");
		MobclickAgent.onResume(this);
		showTitle();
		// Runs on every resume, so each table is queried again and its adapter is replaced.
		interactions(ids);
	}

	private void showTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(title);
		imgbtn_title_plus = (ImageButton) findViewById(R.id.imgbtn_title_plus);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		imgbtn_title_plus.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.GONE);
		imgbtn_title_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IvcMatchDetailActivity.this,
						IvcMainActivity.class);
				startActivity(intent);
			}
		});
	}

	private void interactions(List<String> pids) {
		section = 0;
		dbName = "IVCompatibility.db";
		// h picks the table and section where it shows: 0 Compatibility to ly1/lv1, 1 Interdiction to
		// ly2/lv2, 2 Mix to ly3/lv3, 3 Separate to ly4/lv4.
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
			// interids starts with the drug itself, so the shown list puts the drug first,
			// followed by its partners. For example, with id "5", ids ["5","8","9"] and one row
			// (5,9), interids becomes ["5","9"].
			List<String> interids = new ArrayList<String>();
			interids.add(id);
			Log.d("test", "IvcMatchDetailActivity::interactions::id=" + id);
			keys = new String[] { "_id", "Pid", "Interid" };
			for (int j = 0; j < pids.size(); j++) {
				dbHelper = new DBHelper(IvcMatchDetailActivity.this,
						dbName);
				cursor = dbHelper.findCount(tableName, keys, "Pid", id,
						"Interid", pids.get(j));
				// A pair counts once, however many rows match it.
				if (cursor.getCount() > 0) {
					interids.add(pids.get(j));
				}
				cursor.close();
				dbHelper.close();
			}
			Log.d("test", "IvcMatchDetailActivity::interactions::interids="
					+ interids.toString());

			// A size above 1 means at least one partner was found besides the drug itself.
			if (interids.size() > 1) {
				showList(interids, section);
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
	 * The parameter section shadows the field of the same name. The name lists are replaced on
	 * each call, so each section's adapter keeps its own lists.
	 */
	private void showList(List<String> intentids, int section) {
		titles = new ArrayList<String>();
		name_ens = new ArrayList<String>();
		anothernames = new ArrayList<String>();
		tableName = "Medicine";
		dbName = "IVCompatibility.db";
		keys = new String[] { "_id", "Anothername_cn", "PH", "pid", "Name_cn",
				"Name_en", "pinyin" };
		// Every Medicine row that matches an id adds one entry to each of the three lists, so they
		// keep the same length.
		for (int i = 0; i < intentids.size(); i++) {
			dbHelper = new DBHelper(IvcMatchDetailActivity.this,
					dbName);
			cursor = dbHelper.find(tableName, keys, "_id", intentids.get(i));
			cursor.moveToFirst();
			do {
				titles.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Name_cn")));
				name_ens.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Name_en")));
				anothernames.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Anothername_cn")));
			} while (cursor.moveToNext());
			cursor.close();
			dbHelper.close();
		}
		// section chooses which of the four ListViews gets the adapter, in the same table order
		// used by interactions.
		switch (section) {
		case 0:
			lv1.setAdapter(new IvcMatchDetailListAdapter(
					IvcMatchDetailActivity.this, titles, anothernames,
					name_ens));
			new Utility().setListViewHeightBasedOnChildren(lv1);
			break;
		case 1:
			lv2.setAdapter(new IvcMatchDetailListAdapter(
					IvcMatchDetailActivity.this, titles, anothernames,
					name_ens));
			new Utility().setListViewHeightBasedOnChildren(lv2);
			break;
		case 2:
			lv3.setAdapter(new IvcMatchDetailListAdapter(
					IvcMatchDetailActivity.this, titles, anothernames,
					name_ens));
			new Utility().setListViewHeightBasedOnChildren(lv3);
			break;
		case 3:
			lv4.setAdapter(new IvcMatchDetailListAdapter(
					IvcMatchDetailActivity.this, titles, anothernames,
					name_ens));
			new Utility().setListViewHeightBasedOnChildren(lv4);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Only logs, and the rows lead nowhere else.
		Log.d("test", "IvcMatchDetailActivity::onItemClick::");
	}
}
