/*
 * Drug category browser with a live search over medicines. onResume fills the category list from
 * Medicine_Class. Tapping a category opens IvcAddSectionListActivity with that row's title and a
 * one-based id, then closes this screen. Typing in the search box replaces the category body with
 * results queried from Medicine by English or Chinese name. Tapping a result toggles it in the
 * UserTask "Ivc" selection the same way the category screen does. The clear button, or emptying
 * the box, brings back the category body.
 */
package com.garberia.ivcompatibility.ivc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.ivcompatibility.R;
import com.garberia.ivcompatibility.adapter.IvcAddListAdapter;
import com.garberia.ivcompatibility.adapter.SectionListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.dao.UserTask;
import com.garberia.ivcompatibility.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IvcMainActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
	
	private DBHelper dbHelper;
	private ListView ksList;
	private Cursor cursor;
	private LayoutInflater mInflater;
	private LinearLayout view = null;
	private ImageView imgview = null;
	/**
	 * titles1 backs the category list; the other lists are parallel per-result lists that
	 * showSearchList rebuilds, so one index means one Medicine row in all of them.
	 */
	private List<String> titles1,name_cns,name_ens,anothernames,pinyins,phs,ids;
	private ImageButton ibtn_home_search_del;
	private EditText et_home_search;
	private ListView lv_home_search;
	private LinearLayout ly_home_search, ly_home_body;
	/**
	 * etString holds the latest search text, and likekey and likevalue hold the column and LIKE
	 * pattern built from it.
	 */
	private String etString = "";
	private String likekey = "";
	private String likevalue = "";
	private String tableName = "";
	private String dbName = "";
	private String[] keys = new String[] { "_id", "title" };
	ArrayList<HashMap<String, Object>> mArrayList =null;

	@Override
	public void onPause(){
		super.onPause();
		Log.d("test", "MainActivity::onPause:MobclickAgent.onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题栏
		setContentView(R.layout.main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		// Keeps the soft keyboard hidden when the window gets focus, so the search box does not
		// open it as soon as the screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		et_home_search = (EditText) findViewById(R.id.et_home_search);
		ly_home_search = (LinearLayout) findViewById(R.id.ly_home_search);
		ibtn_home_search_del = (ImageButton) findViewById(R.id.ibtn_home_search_del);
		ly_home_body = (LinearLayout) findViewById(R.id.ly_home_body);
		ksList = (ListView) findViewById(R.id.lv_home_ks);
		lv_home_search = (ListView) findViewById(R.id.lv_home_search);
		// Both lists share this activity as their click listener, and onItemClick tells them apart
		// by view id.
		ksList.setOnItemClickListener(this);
		lv_home_search.setOnItemClickListener(this);
		et_home_search.addTextChangedListener(textWatcher);
		ibtn_home_search_del.setOnClickListener(this);
	}
	@Override 
	protected void onResume() {
		super.onResume();
		Log.d("test", "MainActivity::onResume::MobclickAgent.onResume");
		MobclickAgent.onResume(this);
		showTitle();
		showList();
	}
	private void showTitle() {
		TextView tv_title=(TextView)findViewById(R.id.title);
		tv_title.setText("药物分类");
		Button title_right_info=(Button)findViewById(R.id.btn_title_right_info);
		Button title_right_adv=(Button)findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);	
		title_right_adv.setVisibility(View.VISIBLE);
		title_right_adv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IvcMainActivity.this.finish();
			}
		});
	}

	private void showList() {

		dbHelper = new DBHelper(this, "IVCompatibility.db");
		keys = new String[] { "_id", "Title" };
		cursor = dbHelper.find("Medicine_Class", keys);
		titles1 = new ArrayList<String>();
		// Reads every category title in cursor order; a row's position later becomes the id sent
		// as "arg2".
		cursor.moveToFirst();
		do {
			titles1.add(cursor.getString(cursor.getColumnIndexOrThrow("Title")));
		} while (cursor.moveToNext());

		Log.d("test", "MainActivity::showList::titles1:" + titles1.toString());
		ksList.setAdapter(new SectionListAdapter(this, titles1));
		// 设置menulist与listview得高度
		new Utility().setListViewHeightBasedOnChildren(ksList);
		if (dbHelper != null) {
			dbHelper.close();
			cursor.close();
		}

	}
	private void showSearchList() {
		name_cns = new ArrayList<String>();
		name_ens = new ArrayList<String>();
		anothernames = new ArrayList<String>();
		pinyins = new ArrayList<String>();
		phs = new ArrayList<String>();
		ids = new ArrayList<String>();
		etString = et_home_search.getText().toString();
		// Chooses the search column by encoded size. If every character encodes to one byte, "vit"
		// gives 3 bytes for 3 characters and Name_en is searched. A Chinese character takes
		// several bytes in the default charset, so the counts differ and Name_cn is searched.
		int byteLength = etString.getBytes().length;
		int charLength = etString.length();
		if (byteLength == charLength) {
			Log.d("test", "MainActivity::showSearchList::输入的是英文字符:" + etString);
			likekey = "Name_en";
		} else {
			Log.d("test", "MainActivity::showSearchList::输入的是中文字符:" + etString);
			likekey = "Name_cn";
		}
		tableName = "Medicine";
		dbName = "IVCompatibility.db";

		keys = new String[] { "_id", "Anothername_cn", "PH", "pid", "Name_cn", "Name_en", "pinyin" };
		// Wrapping the text in % gives a substring match: "cil" becomes "%cil%" and matches names
		// that contain it anywhere.
		likevalue = "%" + etString + "%";// 模糊查询
		dbHelper = new DBHelper(this, dbName);
		cursor = dbHelper.find(tableName, keys, likekey, likevalue);
		if (cursor.moveToFirst()) {
			do {
				name_cns.add(cursor.getString(cursor.getColumnIndexOrThrow("Name_cn")));
				name_ens.add(cursor.getString(cursor.getColumnIndexOrThrow("Name_en")));
				anothernames.add(cursor.getString(cursor.getColumnIndexOrThrow("Anothername_cn")));
				pinyins.add(cursor.getString(cursor.getColumnIndexOrThrow("Pinyin")));
				phs.add(cursor.getString(cursor.getColumnIndexOrThrow("PH")));
				ids.add(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (dbHelper != null) {
			dbHelper.close();
		}
		// Uses the same row adapter as the category screen, so result rows carry the check image
		// that onItemClick toggles.
		lv_home_search.setAdapter(new IvcAddListAdapter(this, name_cns, anothernames, name_ens,ids));
		new Utility().setListViewHeightBasedOnChildren(lv_home_search);
		Log.d("test", "IvcMainActivity::searchList::s_titles" + name_cns.toString());
	}

	private TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		// Runs after every edit, so each keystroke runs the database query again; an empty box
		// skips the query and shows the categories.
		public void afterTextChanged(Editable s) {
			etString = et_home_search.getText().toString();
			if (etString.equals("")) {
				ibtn_home_search_del.setVisibility(View.GONE);
				ly_home_search.setVisibility(View.GONE);
				ly_home_body.setVisibility(View.VISIBLE);
			} else {
				ibtn_home_search_del.setVisibility(View.VISIBLE);
				ly_home_search.setVisibility(View.VISIBLE);
				ly_home_body.setVisibility(View.GONE);
				showSearchList();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_home_search_del:
			// Setting empty text also fires afterTextChanged, which applies these same visibility
			// changes.
			et_home_search.setText("");
			ibtn_home_search_del.setVisibility(View.GONE);
			ly_home_search.setVisibility(View.GONE);
			ly_home_body.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View rowView, int position, long rowId) {
		switch (listView.getId()) {
		case R.id.lv_home_ks:
			mArrayList =null;
			String title = titles1.get(position);
			Intent mIntent = new Intent(IvcMainActivity.this, IvcAddSectionListActivity.class);
			mIntent.putExtra("title", title);
			// The category id is the position plus one, so the first row sends "1";
			// IvcAddSectionListActivity uses this value for Pid.
			mIntent.putExtra("arg2", "" + (position + 1));
			startActivity(mIntent);
			// Because this screen finishes here, leaving the category screen returns to whatever
			// started this browser.
			finish();
			break;
		case R.id.lv_home_search:
			// The position indexes the lists from the latest showSearchList, and those lists back
			// the adapter now on screen.
			String stitle =name_cns.get(position);
			String id=ids.get(position);
			mInflater = LayoutInflater.from(this);
			if (rowView == null) {
				view = (LinearLayout) mInflater.inflate(R.layout.row_ivc_addlist, null);
			} else {
				view = (LinearLayout) rowView;
			}
			imgview = (ImageView) view.findViewById(R.id.img_ivc_check);
			UserTask userTask=new UserTask(this);
			// Same toggle as the category screen: a stored id is removed and shown unchecked, and
			// any other id is added and shown checked.
			if (userTask.isId("Ivc", id)) {
				userTask.delete("Ivc", id);
				imgview.setBackgroundResource(R.drawable.img_check0);
			} else {
				userTask.add("Ivc", stitle, id);
				imgview.setBackgroundResource(R.drawable.img_check1);
			}
			Log.d("test", "IvcSectionListActivity::showList::"+ "titles:"+stitle+ "id:"+id);
			break;
		}

	}

}
