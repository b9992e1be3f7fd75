/*
 * Shows the medicines the user has picked, as UserTask stores them under "Ivc", and links to the
 * category browser for adding more. Each onResume reloads the stored entries and switches between
 * the list and an empty-state image with a tip. It then looks up each entry's Medicine row by _id
 * to fill the name columns given to NameListAdapter. The plus button starts IvcMainActivity
 * without finishing this screen, so returning here runs onResume again and shows any new picks.
 */
package com.garberia.ivcompatibility.ivc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.ivcompatibility.R;
import com.garberia.ivcompatibility.adapter.NameListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.dao.UserTask;
import com.garberia.ivcompatibility.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class IvcEditActivity extends Activity{
	private Cursor cursor;
	/**
	 * This column set is replaced in showList before any query uses it.
	 */
	private String[] keys={"_id","can","code","name","pinyin","enname"};
	private String tableName="Medicine";
	private String dbName="IVCompatibility.db";
	private ListView lv_ivc;
	private ArrayList<HashMap<String,Object>> mArrayList =null;
	private DBHelper dbHelper;
	private ArrayList<String> titles, name_ens, codes, anothernames,pinyins,phs;
	private TextView tv_add_tip;
	private ImageView img_ivc_empty;
	@Override
	public void onPause(){
		super.onPause();
		Log.d("test", "IvcActivity::onPause:MobclickAgent.onPause");
		// Paired with MobclickAgent.onResume in onResume, so the analytics agent sees each period
		// this screen is visible.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ivc);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		lv_ivc=(ListView)findViewById(R.id.lv_ivc);
		tv_add_tip=(TextView)findViewById(R.id.tv_add_tip);
		img_ivc_empty=(ImageView)findViewById(R.id.img_ivc_empty);
	}
	@Override 
	protected void onResume() {
		super.onResume();
		Log.d("test", "IvcActivity::onResume: MobclickAgent.onResume");
		MobclickAgent.onResume(this);
		showTitle();
		showList();
	}
	private void showTitle() {
		TextView tv_title=(TextView)findViewById(R.id.title);
		tv_title.setText("配伍禁忌");
		ImageButton imgbtn_title_plus=(ImageButton)findViewById(R.id.imgbtn_title_plus);
		Button title_right_adv=(Button)findViewById(R.id.btn_title_right_adv);
		imgbtn_title_plus.setVisibility(View.VISIBLE);
		title_right_adv.setVisibility(View.GONE);
		//跳转到分类检索界面
		imgbtn_title_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(IvcEditActivity.this,IvcMainActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void showList() {
		// Each stored entry is a map read through its "Title" and "Code" keys below; Code is used
		// as a Medicine _id.
		mArrayList =new UserTask(IvcEditActivity.this).getAll("Ivc");
		// An empty selection hides the list and shows the empty-state image and tip in its place.
		if(mArrayList !=null&&mArrayList.size()>0){
			img_ivc_empty.setVisibility(View.GONE);
			tv_add_tip.setVisibility(View.GONE);
			lv_ivc.setVisibility(View.VISIBLE);
		}else{
			img_ivc_empty.setVisibility(View.VISIBLE);
			tv_add_tip.setVisibility(View.VISIBLE);
			lv_ivc.setVisibility(View.GONE);
		}
		titles = new ArrayList<String>();
		name_ens = new ArrayList<String>();
		codes = new ArrayList<String>();
		anothernames = new ArrayList<String>();
		pinyins = new ArrayList<String>();
		phs = new ArrayList<String>();
		tableName = "Medicine";
		dbName="IVCompatibility.db";
		keys = new String[] { "_id", "Anothername_cn", "PH","pid","Name_cn","Name_en", "pinyin" };
		// One query per stored entry, so three picks open and close a DBHelper three times.
		for (int i = 0; i < mArrayList.size(); i++) {
			titles.add(mArrayList.get(i).get("Title").toString());
			codes.add(mArrayList.get(i).get("Code").toString());

			dbHelper = new DBHelper(this, dbName);
			System.err.println("codes.get(i)=" + codes.get(i));
			// Looks up the Medicine row whose _id equals the stored code for this entry.
			cursor = dbHelper.find(tableName, keys, "_id",codes.get(i));
			if (cursor.moveToFirst()) {
				do {
					name_ens.add(cursor.getString(cursor.getColumnIndexOrThrow("Name_en")));
					anothernames.add(cursor.getString(cursor.getColumnIndexOrThrow("Anothername_cn")));
					pinyins.add(cursor.getString(cursor.getColumnIndexOrThrow("Pinyin")));
					phs.add(cursor.getString(cursor.getColumnIndexOrThrow("PH")));
				} while (cursor.moveToNext());
			} else {
				// A code that matches no Medicine row keeps its place in the lists, with no names.
				name_ens.add(null);
				anothernames.add(null);
				pinyins.add(null);
				phs.add(null);
			}
			// 关闭数据库
			cursor.close();
			dbHelper.close();
		}
		// Titles come from the stored entries, the other columns from Medicine rows. The lists
		// stay aligned only while each stored _id matches at most one row.
		lv_ivc.setAdapter(new NameListAdapter(this,titles, anothernames, name_ens));
		// Called after setAdapter so that it works on the new rows.
		new Utility().setListViewHeightBasedOnChildren(lv_ivc);
	}
	/**
	 * Returns a fresh read of the stored "Ivc" entries rather than the mArrayList kept by
	 * showList.
	 */
	public ArrayList<HashMap<String,Object>> getList() {
		return new UserTask(IvcEditActivity.this).getAll("Ivc");
	}
}
