/*
 * Lists the medicines of one drug category and lets the user tick them into a stored selection.
 * onCreate reads the category title and id from the launching intent and binds the views. Every
 * onResume rebuilds the title bar, queries the Medicine table again for that category, rebinds the
 * list and refreshes the selected-count label. Tapping a row toggles that medicine in the UserTask
 * "Ivc" store and swaps the row's check image. This works only because the parallel lists built in
 * showList keep the same index order as the adapter rows.
 */
package com.garberia.ivcompatibility.ivc;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.ivcompatibility.R;
import com.garberia.ivcompatibility.adapter.IvcAddListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.dao.UserTask;
import com.garberia.ivcompatibility.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class IvcAddSectionListActivity extends Activity implements AdapterView.OnItemClickListener {
	private DBHelper dbHelper;
	private ListView mnList;
	private Cursor cursor;
	private LayoutInflater mInflater;
	private LinearLayout view = null;
	private ImageView imgview = null;
	/**
	 * Parallel per-row lists that showList fills together, so index i in each describes the same
	 * Medicine row; onItemClick depends on this when it reads name_cns and ids by click position.
	 */
	private List<String> name_cns;
	private List<String> name_ens;
	private List<String> anothernames;
	private List<String> pinyins;
	private List<String> phs;
	private List<String> ids;
	/**
	 * Holds the category id used as the Pid value; showList copies it from titleId on each run.
	 */
	private String codelike = "";
	private String tableName = "Medicine";
	private String[] key = new String[] {};
	private String dbName = "IVCompatibility.db";
	private String settitle="";
	private String titleId="";
	private TextView tv_ivc_add_types;
	private Button btn_ivc_add;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settitle = getIntent().getStringExtra("title");
		// The category id arrives under the "arg2" extra as a decimal string; IvcMainActivity
		// sends the tapped row position plus one, so the third category arrives as "3".
		titleId = getIntent().getStringExtra("arg2");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ivc_add_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,	R.layout.titlebar);
		tv_ivc_add_types=(TextView)findViewById(R.id.tv_ivc_add_types);
		btn_ivc_add=(Button)findViewById(R.id.btn_ivc_add);
		mnList = (ListView) findViewById(R.id.lv_ivc_add);// 药物分类的list
		mnList.setOnItemClickListener(this);
		mnList.setCacheColorHint(Color.TRANSPARENT);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Building the screen here rather than in onCreate means that coming back to it reads the
		// database and the selection count again.
		showTitle();
		showList();
	}

	private void showTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(settitle);
		Button btn_title_back = (Button) findViewById(R.id.btn_title_back);
		btn_title_back.setText("退出");
		btn_title_back.setVisibility(View.VISIBLE);
		btn_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void showList() {
		// New lists on each call, so a resumed screen does not add a second copy of the rows after
		// the earlier query's rows.
		name_cns = new ArrayList<String>();
		name_ens = new ArrayList<String>();
		anothernames = new ArrayList<String>();
		pinyins = new ArrayList<String>();
		phs = new ArrayList<String>();
		ids = new ArrayList<String>();
		dbName = "IVCompatibility.db";
		tableName = "Medicine";

		key = new String[] { "_id", "Anothername_cn", "PH", "Pid", "Name_cn", "Name_en", "pinyin" };
		codelike = titleId;
		Log.d("test", "IvcSectionListActivity::showList::codelike::" + codelike);
		dbHelper = new DBHelper(this, dbName);
		// Queries Medicine for the key columns, passing the Pid column with the category id and
		// Pinyin to find2.
		cursor = dbHelper.find2(tableName, key, "Pid", codelike, "Pinyin");

		// On an empty result moveToFirst returns false, so every list stays empty and the adapter
		// gets no rows.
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
		// 关闭数据库
		cursor.close();
		if (dbHelper != null) {
			dbHelper.close();
		}
		// Adapter rows follow cursor order, so a click position indexes name_cns and ids directly.
		mnList.setAdapter(new IvcAddListAdapter(this, name_cns, anothernames, name_ens,ids));
		// 设置menulist与listview得高度
		new Utility().setListViewHeightBasedOnChildren(mnList);

		Log.d("test", "IvcSectionListActivity::showList::titles" + name_cns.toString());
		Log.d("test", "IvcSectionListActivity::showList::Anothername_cn" + anothernames.toString());
		
		showCount();
	}
	/**
	 * 显示总数：
	 */
	private void showCount()
	{
		UserTask userTask=new UserTask(this);
		// getAll receives only the "Ivc" name and no category, so the count covers every stored
		// pick, including ones made on other screens.
		tv_ivc_add_types.setText(userTask.getAll("Ivc").size()+"种药被选择");
		btn_ivc_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm button only closes the screen, because each pick has already been
				// stored at the moment its row was tapped.
				IvcAddSectionListActivity.this.finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View rowView, int position, long rowId) {
		String title =name_cns.get(position);
		String id=ids.get(position);
		mInflater = LayoutInflater.from(this);
		// Uses the tapped row view so that the check image changed below is the one shown on
		// screen.
		if (rowView == null) {
			view = (LinearLayout) mInflater.inflate(R.layout.row_ivc_addlist, null);
		} else {
			view = (LinearLayout) rowView;
		}
		imgview = (ImageView) view.findViewById(R.id.img_ivc_check);
		UserTask userTask=new UserTask(this);
		// Toggle: an id that is already stored is removed and shown unchecked; any other id is
		// stored with its Chinese name and shown checked.
		if (userTask.isId("Ivc", id)) {
			userTask.delete("Ivc", id);
			imgview.setBackgroundResource(R.drawable.img_check0);
		} else {
			userTask.add("Ivc", title, id);
			imgview.setBackgroundResource(R.drawable.img_check1);
		}
		// Counts again after the change so the label matches the store.
		tv_ivc_add_types.setText(userTask.getAll("Ivc").size()+"种药被选择");
		Log.d("test", "IvcSectionListActivity::showList::"+"titles:"+title+"id:"+id);
	}

	@Override
	public void finish() {
		super.finish();
	}

}
