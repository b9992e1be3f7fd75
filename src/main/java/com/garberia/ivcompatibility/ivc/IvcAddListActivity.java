/*
 * Shows a list of medicine classes and a search box over the medicine table, and lets the user
 * mark medicines from the search results. On each resume the class titles are reloaded from
 * Medicine_Class. Typing swaps the class panel for a results panel, and each change re-runs the
 * search: English input is matched against Name_en and other input against Name_cn. Tapping a
 * class opens IvcAddSectionListActivity with the class title and its 1-based position, then
 * finishes this screen. Tapping a result adds that medicine's _id as the Code of a row in the Ivc
 * table, or removes rows with that Code, through UserTask, and swaps the row's check image.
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

/**
 * The same instance handles item clicks from both lists and the delete button's click; onItemClick
 * tells the two lists apart by view id.
 */
public class IvcAddListActivity extends Activity implements AdapterView.OnItemClickListener ,View.OnClickListener {
	private ListView ksList;
	private LayoutInflater mInflater;
	private LinearLayout view = null;
	private ImageView imgview = null;
	/**
	 * Class titles in list order, so a tapped position in the class list indexes the matching
	 * title.
	 */
	private List<String> titles1;
	private Cursor cursor;
	private DBHelper dbHelper;
	private ListView lv_home_search;
	private EditText et_home_search;
	private LinearLayout ly_home_search,ly_home_body;
	private ImageButton ibtn_home_search_del;
	private String etString = "";
	private String likekey = "";
	private String likevalue = "";
	private String tableName = "";
	private String dbName = "";
	private String[] keys = { "_id", "title" };
	ArrayList<HashMap<String, Object>> mArrayList = null;
	private List<String> name_cns;
	/**
	 * The search lists below are filled in parallel, row by row, in showSearchList, so index i in
	 * each of them belongs to the same medicine row, and onItemClick reads them by the tapped
	 * position.
	 */
	private List<String> anothernames;
    private List<String> name_ens;
    private List<String> pinyins;
    private List<String> phs;
    private List<String> ids;
	@Override
	public void onPause() {
	    super.onPause();
	    Log.d("test", "MainActivity::onPause:" + "MobclickAgent.onPause");
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and setFeatureInt can only set
		// its layout afterwards, so these three calls must stay in this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,	R.layout.titlebar);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		et_home_search = (EditText) findViewById(R.id.et_home_search);  
		ly_home_search = (LinearLayout) findViewById(R.id.ly_home_search);
		ibtn_home_search_del = (ImageButton) findViewById(R.id.ibtn_home_search_del);
		ly_home_body = (LinearLayout) findViewById(R.id.ly_home_body);
		ksList = (ListView) findViewById(R.id.lv_home_ks);
		lv_home_search = (ListView) findViewById(R.id.lv_home_search);
		
		ksList.setOnItemClickListener(this);
		lv_home_search.setOnItemClickListener(this);
		et_home_search.addTextChangedListener(textWatcher);
		ibtn_home_search_del.setOnClickListener(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("test", "MainActivity::onResume::" + "MobclickAgent.onResume");
		MobclickAgent.onResume(this);
		showTitle();
		// Runs on every resume, so the class list is re-read from the database each time the
		// activity comes back to the front.
		showList();
	}
    
	private TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		// Only this callback acts: empty text shows the class panel and hides the results, while
		// any other text shows the results and reruns the search on every change.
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
	
	private void showTitle(){
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("药物分类");
		Button title_right_info = (Button)findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button)findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.VISIBLE);
		title_right_adv.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void showList(){
		dbHelper = new DBHelper(this, "IVCompatibility.db");
		keys = new String[] { "_id", "Title" };
		cursor = dbHelper.find("Medicine_Class",keys);
		titles1 = new ArrayList<String>();
		
		cursor.moveToFirst();
		// Collects the Title of each row in query order, which fixes the order positions have in
		// the class list.
		do {
			titles1.add(cursor.getString(cursor.getColumnIndexOrThrow("Title")));

		} while (cursor.moveToNext());
		
		Log.d("test", "MainActivity::showList::titles1:"+ titles1.toString());
		
		ksList.setAdapter(new SectionListAdapter(IvcAddListActivity.this, titles1));
		new Utility().setListViewHeightBasedOnChildren(ksList);
		
		if (dbHelper != null) {
			dbHelper.close();
			cursor.close();
		}
	}
	private void showSearchList(){
		name_cns = new ArrayList<String>();
		name_ens = new ArrayList<String>();
		anothernames = new ArrayList<String>();
		pinyins = new ArrayList<String>();
		phs = new ArrayList<String>();
		ids = new ArrayList<String>();
		etString = et_home_search.getText().toString();
        // On Android the default charset is UTF-8, where every non-ASCII character takes more than
        // one byte: "abc" gives 3 bytes for 3 characters and searches Name_en, while a single
        // non-ASCII character makes the counts differ and selects Name_cn.
        int byteLength = etString.getBytes().length;
        int charLength = etString.length();
        
        // 字节数与字符数相同时视为英文输入
        if(byteLength ==charLength ){ 
        	Log.d("test", "MainActivity::showSearchList::输入的是英文字符:"+ etString);
        	likekey="Name_en";
        }else{ 
        	Log.d("test", "MainActivity::showSearchList::输入的是中文字符:"+ etString);
			likekey = "Name_cn"; 
        } 
		tableName = "Medicine";
		dbName = "IVCompatibility.db";
		keys = new String[] { "_id", "Anothername_cn","PH","pid","Name_cn","Name_en","pinyin"};
		// Wraps the term in % wildcards so it can match at any position in the column, e.g. "pen"
		// becomes "%pen%".
		likevalue = "%" + etString + "%";
		dbHelper = new DBHelper(this, dbName);
		cursor = dbHelper.find(tableName, keys, likekey, likevalue);
		// When no row matches, the lists stay empty and the results list shows no rows.
		if ( cursor.moveToFirst()) {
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
		lv_home_search.setAdapter(new IvcAddListAdapter(this, name_cns, anothernames, name_ens, ids));
		new Utility().setListViewHeightBasedOnChildren(lv_home_search);
		Log.d("test","IvcMainActivity::searchList::s_titles"+ name_cns.toString());
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_home_search_del: //搜索删除
			// Setting empty text also fires the watcher, which sets the same visibility as the
			// three lines below.
			et_home_search.setText("");
			ibtn_home_search_del.setVisibility(View.GONE);
			ly_home_search.setVisibility(View.GONE);
			ly_home_body.setVisibility(View.VISIBLE);
			break;
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View rowView, int position,	long rowId) {
		switch (parent.getId()) {
		case R.id.lv_home_ks: //按照“科室”列表跳转
			mArrayList = null;
			// The title is taken from titles1 by the tapped position, which matches because the
			// adapter was built from that same list.
			String title = titles1.get(position);
			Intent it = new Intent(IvcAddListActivity.this,IvcAddSectionListActivity.class);
			it.putExtra("title", title);
			// Positions start at 0, so the first class is passed as "1".
			it.putExtra("arg2", ""+(position+1));
			startActivity(it);
			finish();
			break;

		case R.id.lv_home_search: //搜索结果列表跳转
			
			String title1 = name_cns.get(position);
			
			// The medicine's _id becomes the Code stored in the Ivc table, and that is what isId,
			// delete and add match on.
			String code = ids.get(position);
			
			mInflater = LayoutInflater.from(IvcAddListActivity.this);
			// The field view ends up pointing at the clicked row.
			if (rowView == null) {
				this.view = (LinearLayout) this.mInflater.inflate( R.layout.row_ivc_addlist, null);
			}else {
				this.view = (LinearLayout)rowView;
			}
			imgview = (ImageView) this.view.findViewById(R.id.img_ivc_check);
			
			UserTask usertask = new UserTask(this);
			// Works as a toggle: if Ivc already holds this Code, every row with it is deleted and
			// the unchecked image is shown; otherwise one row is inserted and the checked image is
			// shown.
			if(usertask.isId("Ivc",code)){
				usertask.delete("Ivc", code);
				imgview.setBackgroundResource(R.drawable.img_check0);
			}else{
				usertask.add("Ivc",title1, code);
				imgview.setBackgroundResource(R.drawable.img_check1);
			}
			

			Log.d("test", "IvcSectionListActivity::showList::"+ "titles:" + title1 +"id:" +  code);
			break;
		
		}
	}
}
