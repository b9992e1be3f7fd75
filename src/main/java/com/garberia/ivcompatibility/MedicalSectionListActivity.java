/*
 * Lists the drugs of one category, chosen by the "arg2" id the previous screen sends, and opens
 * ShowCXActivity for a tapped drug. onCreate reads the extras and sets up the window, while
 * onResume clears three shared maps in the Config application object and reloads the list on every
 * return. showList fills six parallel lists from one query, and onItemClick reads them by the
 * tapped position, so both must see the same row order.
 */
package com.garberia.ivcompatibility;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.ivcompatibility.adapter.NameListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.more.AdvertisementActivity;
import com.garberia.ivcompatibility.util.Config;
import com.garberia.ivcompatibility.util.FootBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 药物列表
 */
public class MedicalSectionListActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private ListView mnList;
	private Map<Integer, String> answerMap;
	private Map<Integer, String> unitMap;
	private Map<Integer, String> resultMap;
	/**
	 * Cast from getApplicationContext in onCreate, which only works if Config is the application
	 * class; otherwise the cast throws.
	 */
	private Config config;
	private String codelike = "";
	private Cursor cursor;
	private String tableName = "Medicine";
	private String dbName = "IVCompatibility.db";
	private List<String> name_cns;
	private List<String> name_ens;
	private List<String> anothernames;
	private List<String> pinyins;
	private List<String> phs;
	private List<String> ids;
	private DBHelper dbHelper;
	private String settitle = "";
	private String titleId = "";
	private String[] key = {};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		settitle = intent.getStringExtra("title");// 获取上一个界面传过来的参数值
		// Holds the category id as a string, e.g. "3" for the third category, and is used as the
		// Pid filter in showList.
		titleId = intent.getStringExtra("arg2");

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.show_name_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		FootBar.setTitleBar(this);

		// 获取全局Config变量
		config = (Config) getApplicationContext();

		mnList = (ListView) findViewById(R.id.lv_showlist);
		mnList.setOnItemClickListener(this);

		// 透明的缓存背景色，避免列表滚动时背景变色
		mnList.setCacheColorHint(Color.TRANSPARENT);
	}

	protected void onResume() {
		super.onResume();

		// Runs before showList on every resume, so any maps left in Config by screens opened from
		// here are cleared when the user comes back.
		clean();
		showTitle();
		showList();
	}

	/**
	 * 清除多余数据
	 */
	private void clean() {
		answerMap = config.getAnswerMap();
		resultMap = config.getResultMap();
		unitMap = config.getUnitMap();

		// Each map is written back as null only when it was set, leaving Config untouched for maps
		// already cleared.
		if (answerMap != null) {
			answerMap = null;
			config.setAnswerMap(answerMap);
		}
		if (resultMap != null) {
			resultMap = null;
			config.setResultMap(resultMap);
		}
		if (unitMap != null) {
			unitMap = null;
			config.setUnitMap(unitMap);
		}
	}

	/**
	 * 标题设置
	 */
	private void showTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(settitle);

		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);

		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.VISIBLE);
		title_right_adv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intentAdv = new Intent(MedicalSectionListActivity.this,
						AdvertisementActivity.class);
				startActivity(intentAdv);
			}
		});
	}

	/**
	 * 以Cursor的方式获取数据库查询数据:添加到各列表集合中
	 */
	private void showList() {
		name_cns = new ArrayList<String>();
		name_ens = new ArrayList<String>();
		anothernames = new ArrayList<String>();
		pinyins = new ArrayList<String>();
		phs = new ArrayList<String>();
		ids = new ArrayList<String>();
		dbName = "IVCompatibility.db";
		tableName = "Medicine";
		// The pinyin column is requested here in lower case but read below as "Pinyin";
		// getColumnIndexOrThrow must find that name in the cursor or it throws.
		key = new String[] { "_id", "Anothername_cn", "PH", "Pid", "Name_cn",
				"Name_en", "pinyin" };
		codelike = titleId;
		Log.d("test", "MedicalSectionListActivity::showList::codelike::"
				+ codelike);

		dbHelper = new DBHelper(this, dbName);
		// Passes the Pid column and the received category id as the filter to DBHelper.find2,
		// together with the Pinyin column name.
		cursor = dbHelper
				.find2(tableName, key, "Pid", codelike, "Pinyin");

		// With no rows for the category the lists stay empty and the list view shows nothing.
		if (cursor.moveToFirst()) {
			do {
				name_cns.add(cursor.getString(cursor.getColumnIndexOrThrow("Name_cn")));
				name_ens
						.add(cursor.getString(cursor.getColumnIndexOrThrow("Name_en")));
				anothernames.add(cursor.getString(cursor.getColumnIndexOrThrow("Anothername_cn")));
				pinyins.add(cursor.getString(cursor.getColumnIndexOrThrow("Pinyin")));
				phs.add(cursor.getString(cursor.getColumnIndexOrThrow("PH")));
				ids.add(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
			} while (cursor.moveToNext());
		}

		// The cursor is closed before the adapter is built, so the adapter only ever sees the
		// copied lists.
		cursor.close();
		if (dbHelper != null) {
			dbHelper.close();
		}

		// Gives the adapter four of the lists; phs and ids are kept only for onItemClick.
		mnList.setAdapter(new NameListAdapter(this, name_cns, anothernames,
				name_ens, pinyins));
		Log.d("test", "MedicalSectionListActivity::showList::titles"
				+ name_cns.toString());
		Log.d("test", "MedicalSectionListActivity::showList::Anothername_cn"
				+ anothernames.toString());

	}

	/**
	 * position is the clicked row, used as one index into all of the lists. The five extras
	 * are the same ones MainActivity sends to ShowCXActivity from its search list.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		String title_ = name_cns.get(position);
		String anothername = anothernames.get(position);
		String name_en = name_ens.get(position);
		String ph = phs.get(position);
		String id = ids.get(position);

		Intent intent = new Intent(MedicalSectionListActivity.this,
				ShowCXActivity.class);
		// 将数据传递给下一个界面
		intent.putExtra("title", title_);
		intent.putExtra("anothername", anothername);
		intent.putExtra("name_en", name_en);
		intent.putExtra("ph", ph);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/**
	 * Adds nothing to Activity.finish beyond calling it.
	 */
	public void finish() {
		super.finish();
	}
}
