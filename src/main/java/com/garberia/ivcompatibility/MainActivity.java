/*
 * Serves as the home screen: it lists drug categories read from the Medicine_Class table and,
 * while the search box holds text, swaps that list for matching rows from the Medicine table.
 * Typing drives the search through textWatcher, which toggles the two panels and reruns
 * showSearchList; that method fills six parallel lists that onItemClick later reads by the tapped
 * position. Category taps open MedicalSectionListActivity and search taps open ShowCXActivity with
 * the row's fields as extras. onResume reloads the category list each time, and the back key is
 * intercepted to show a dialog instead of leaving.
 */
package com.garberia.ivcompatibility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.garberia.ivcompatibility.adapter.NameListAdapter;
import com.garberia.ivcompatibility.adapter.SectionListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.more.AdvertisementActivity;
import com.garberia.ivcompatibility.util.FootBar;
import com.garberia.ivcompatibility.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private LinearLayout ly_home_search;
	private ListView lv_home_search;
	/**
	 * The six lists from here to ids are rebuilt together by showSearchList, one entry per result
	 * row, so index i in every list is the same drug; onItemClick depends on that alignment.
	 */
	private List<String> name_cns;// 药物中文名称集合
	private List<String> name_ens;// 药物英文名称集合
	private List<String> anothernames;// 药物别名
	private List<String> pinyins;// 药物拼音
	private List<String> phs;
	private List<String> ids;
	private DBHelper dbHelper;
	private Cursor cursor;
	private LinearLayout ly_home_body;

	private EditText et_home_search;

	private ListView ksList;

	private List<String> titles1;

	private String etString = "";
	private String likekey = "";
	private String likevalue = "";
	private String tableName = "";
	private String dbName = "";
	/**
	 * showList and showSearchList each assign their own column array before querying, so this
	 * starting value is replaced before any query uses it.
	 */
	private String[] keys = { "_id", "title" };
	ArrayList<HashMap<String, Object>> mArrayList = null;

	private ImageButton ibtn_home_search_del;

	private TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Empty text shows the category body and hides the search panel and delete button; any
		// other text does the reverse and requeries.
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

				// Runs a fresh database query on every edit, so typing five characters runs five
				// searches.
				showSearchList();
			}
		}
	};

	public void onPause() {
		super.onPause();
		Log.d("test", "MainActivity::onPause:MobclickAgent.onPause");
		MobclickAgent.onPause(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and setFeatureInt can only come
		// after it; Android refuses requestWindowFeature once content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		FootBar.setTitleBar(this);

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

		// 初始化积分墙，传入上下文、应用ID和应用密钥
		DianJinPlatform.initialize(this, 0,
				"YOUR_DIANJIN_APP_KEY");

		DianJinPlatform
				.setOfferWallStateListener(new OfferWallStateListener() {

					@Override
					public void onOfferWallState(int code) {
						// Code 0 means the offer wall ended and 1 means it started. Other codes
						// are ignored.
						switch (code) {
						case 0:
							Toast.makeText(MainActivity.this, "推广墙结束", Toast.LENGTH_SHORT).show();
							break;
						case 1:
							Toast.makeText(MainActivity.this, "推广墙开始", Toast.LENGTH_SHORT).show();
							break;

						default:
							break;
						}
					}
				});

	}

	/**
	 * Both the title bar and the category list are rebuilt each time this screen comes back to the
	 * front, reopening the database every time.
	 */
	protected void onResume() {
		super.onResume();
		Log.d("test", "MainActivity::onResume::MobclickAgent.onResume");
		MobclickAgent.onResume(this);
		showTitle();
		showList();
	}

	/**
	 * 标题栏top菜单设置
	 */
	private void showTitle() {
		((TextView) findViewById(R.id.title)).setText("药物分类");
		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.VISIBLE);
		title_right_adv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intentAdv = new Intent(MainActivity.this,
						AdvertisementActivity.class);
				startActivity(intentAdv);
			}
		});
	}

	private void showList() {
		// 数据库连接
		dbHelper = new DBHelper(this, "IVCompatibility.db");
		// The Title column named here must match the name read below, since getColumnIndexOrThrow
		// throws when the cursor lacks it.
		keys = new String[] { "_id", "Title" };

		cursor = dbHelper.find("Medicine_Class", keys);
		titles1 = new ArrayList<String>();
		cursor.moveToFirst();
		do {
			titles1.add(cursor.getString(cursor.getColumnIndexOrThrow("Title")));
		} while (cursor.moveToNext());
		Log.d("test", "MainActivity::showList::titles1:" + titles1.toString());

		ksList.setAdapter(new SectionListAdapter(this, titles1));
		// 调用自定义的Utility方法:根据列表项设置整个列表的高度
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
		// 字节数与字符数相同时视为英文输入
		int byteLength = etString.getBytes().length;
		int charLength = etString.length();
		if (byteLength == charLength) {
			Log.d("test", "MainActivity::showSearchList::输入的是英文字符:"
					+ etString);
			likekey = "Name_en";
		} else {
			Log.d("test", "MainActivity::showSearchList::输入的是中文字符:"
					+ etString);
			likekey = "Name_cn";
		}

		tableName = "Medicine";
		dbName = "IVCompatibility.db";
		keys = new String[] { "_id", "Anothername_cn", "PH", "pid", "Name_cn",
				"Name_en", "pinyin" };
		// Wraps the text in % wildcards so it matches anywhere in the column, e.g. "vit" becomes
		// "%vit%".
		likevalue = "%" + etString + "%";

		dbHelper = new DBHelper(this, dbName);
		cursor = dbHelper.find(tableName, keys, likekey, likevalue);
		// With no matching rows the lists stay empty and the search list shows nothing.
		if (cursor.moveToFirst()) {
			do {
				name_cns.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Name_cn")));
				name_ens.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Name_en")));
				anothernames.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Anothername_cn")));
				pinyins.add(cursor.getString(cursor
						.getColumnIndexOrThrow("Pinyin")));
				phs.add(cursor.getString(cursor.getColumnIndexOrThrow("PH")));
				ids.add(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
			} while (cursor.moveToNext());
		}

		lv_home_search.setAdapter(new NameListAdapter(this, name_cns, name_ens));
		// 调用自定义的Utility方法:根据列表项设置整个列表的高度
		new Utility().setListViewHeightBasedOnChildren(lv_home_search);
		if (dbHelper != null) {
			cursor.close();
			dbHelper.close();
		}
	}

	/**
	 * setText("") also fires afterTextChanged, which applies the same visibility changes, so the
	 * panel state ends up the same either way.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_home_search_del:
			et_home_search.setText("");
			ibtn_home_search_del.setVisibility(View.GONE);
			ly_home_search.setVisibility(View.GONE);
			ly_home_body.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// Both lists share this listener, so the list's view id decides which data the position
		// indexes into.
		switch (parent.getId()) {
		case R.id.lv_home_ks:
			mArrayList = null;
			String title = titles1.get(position);
			Intent intent = new Intent(MainActivity.this,
					MedicalSectionListActivity.class);
			intent.putExtra("title", title);
			// Sends a 1-based category id, e.g. position 2 becomes "3"; MedicalSectionListActivity
			// filters on this as Pid, so the category order must line up with those ids.
			intent.putExtra("arg2", position + 1 + "");
			startActivity(intent);
			break;
		case R.id.lv_home_search:
			String title_ = name_cns.get(position);
			String anothername = anothernames.get(position);
			String name_en = name_ens.get(position);
			String ph = phs.get(position);
			String id = ids.get(position);

			Intent intentC = new Intent(MainActivity.this,
					ShowCXActivity.class);

			intentC.putExtra("title", title_);
			intentC.putExtra("anothername", anothername);
			intentC.putExtra("name_en", name_en);
			intentC.putExtra("ph", ph);
			intentC.putExtra("id", id);
			startActivity(intentC);
			break;
		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press, so the activity stays open and only the dialog
		// buttons lead anywhere.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("\t感谢您使用本产品，如果您认可我们的产品并希望她不断得到完善，不妨去我们的精品推荐区下载一款适合您的软件以表示对开发者的支持。");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 显示推广工具墙
					DianJinPlatform.showOfferWall(MainActivity.this,
							DianJinPlatform.Oriention.SENSOR);
				}
			});
			
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Ends the whole process at once rather than finishing the activity, so no
					// further lifecycle callbacks run.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			builder.create().show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
