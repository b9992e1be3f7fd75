/*
 * Shows a detail screen for one entry: a header with the Chinese, other and English names passed
 * in the launching intent, and below it either a list of matching Medicine rows or a block of
 * text. onCreate reads the names and the title from the intent extras and binds the views.
 * onResume redraws the title bar, then picks the body from the "tag" extra: "up" looks up each id
 * in the "detailText" string list in the database, and "down" shows "detailText" as a single
 * string. Tapping a list row starts ShowCXActivity with that row's names, PH and id. These come
 * from the parallel lists that showList1 fills.
 */
package com.garberia.ivcompatibility;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garberia.ivcompatibility.adapter.NameListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.more.AdvertisementActivity;
import com.garberia.ivcompatibility.util.FootBar;
import com.garberia.ivcompatibility.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowCXDetailActivity extends Activity implements AdapterView.OnItemClickListener{
	private TextView tv_title_cn,tv_title_another;
	private TextView tv_title_en;
	private Cursor cursor;
	private DBHelper dbHelper;
	/**
	 * Values copied from the launching intent in onCreate; tag is read again on every onResume.
	 */
	private String title=null,anothername=null,name_en=null,tag=null;
	/**
	 * Parallel lists filled by showList1, one entry per matched row and all in the same order, so
	 * a single position indexes every one of them.
	 */
	private ArrayList<String> name_cns,name_ens,anothernames,phs,detailIds,pinyins,ids;
	/**
	 * codelike holds the id being looked up; showList1 sets dbName and tableName again before it
	 * opens the database.
	 */
	private String codelike="", tableName = "Medicine", dbName = "IVCompatibility.db";
	/**
	 * Columns requested from the Medicine table; showList1 assigns them before its queries.
	 */
	private String[] key = {};
    ArrayList<HashMap<String, Object>> mArrayList = null;
    /**
     * detailText holds the string shown in "down" mode; detailTitle is the text of the title bar.
     */
    private String detailText="",detailTitle="";
	private TextView tv_detail;
	private ListView lv_detail;
	private ScrollView sv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView and its layout set
		// after it; the window throws if the request comes after the content.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.show_cx_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		FootBar.setTitleBar(this);
		// getExtras() is used without a null check, so this activity must be started with extras.
		title = getIntent().getExtras().getString("title");
		anothername = getIntent().getExtras().getString("anothername");
		name_en = getIntent().getExtras().getString("name_en");
		detailTitle=getIntent().getExtras().getString("detailTitle");
		
		tv_title_cn=(TextView) findViewById(R.id.tv_title_cn);
		tv_title_another=(TextView) findViewById(R.id.tv_title_another);
		tv_title_en=(TextView) findViewById(R.id.tv_title_en);
		tv_detail=(TextView) findViewById(R.id.tv_detail);
		lv_detail=(ListView) findViewById(R.id.lv_detail);
        // The activity handles row taps itself through onItemClick.
        lv_detail.setOnItemClickListener(this);
        sv=(ScrollView) findViewById(R.id.scrollview_cx_detail);
    }
    @Override
	protected void onResume() {
		super.onResume();
		Log.d("test", "ShowCXDetailActivity::onResume::");
		// Because this runs in onResume, the body is rebuilt and showList1 queries the database
		// again each time the activity comes back to the front.
		showTitle();
    	tag = getIntent().getExtras().getString("tag");
    	// A tag other than "up" or "down" leaves both body views as the layout declares them.
    	if(tag.equals("up")){
    		showList1();
    	}
    	if(tag.equals("down")){
    		showList2();
    	} 
    	showTop();
	}
    
    private void showTitle() {
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText(detailTitle);
        Button title_right_info=(Button) findViewById(R.id.btn_title_right_info);
        Button title_right_adv=(Button) findViewById(R.id.btn_title_right_adv);
        // Only the advertisement button shows on this screen, and it opens AdvertisementActivity.
        title_right_info.setVisibility(View.GONE);
        title_right_adv.setVisibility(View.VISIBLE);
        title_right_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intentAdv = new Intent(ShowCXDetailActivity.this, AdvertisementActivity.class);
            	startActivity(intentAdv);
            }
        });
    }
    
    private void showTop(){
    	tv_title_cn.setText(title);
    	// Only a missing or null extra hides the other-name field; an empty string leaves it
    	// visible.
    	if(anothername==null){
    		tv_title_another.setVisibility(View.GONE);
    	}
    	tv_title_another.setText(anothername);
    	tv_title_en.setText(name_en);
    }
    
    
    /**
     * Looks up each id from the "detailText" string list in the Medicine table and collects the
     * columns of every matching row. The six lists grow together, one entry per row.
     */
    private void showList1(){
    	// List mode shows the list and hides the text view; showList2 does the reverse.
    	tv_detail.setVisibility(View.GONE);
    	lv_detail.setVisibility(View.VISIBLE);
    	detailIds = getIntent().getExtras().getStringArrayList("detailText");
    	Log.d("test", "ShowCXDetailActivity::onResume::detailIds::"+detailIds.toString());
		name_cns = new ArrayList<String>();
	    name_ens = new ArrayList<String>();
		anothernames = new ArrayList<String>();
		pinyins = new ArrayList<String>();
		phs = new ArrayList<String>();
		ids = new ArrayList<String>();
        dbName = "IVCompatibility.db";
        tableName = "Medicine";
	    key = new String[]{"_id", "Anothername_cn","PH","Pid","Name_cn","Name_en","pinyin"};
	    Log.d("test", "ShowCXDetailActivity::showList::codelike::"+codelike);
    	// One helper serves every lookup and is closed after the loop, while each cursor is closed
    	// as soon as its own id is done.
    	dbHelper=new DBHelper(ShowCXDetailActivity.this, dbName);
    	for(int i=0;i<detailIds.size();i++){
    		codelike=detailIds.get(i);
			// An id that matches no row adds nothing, so the lists can end up shorter than
			// detailIds.
			cursor = dbHelper.find(tableName, key, "_id" , codelike);
        	if (cursor.getCount() > 0) {
        		cursor.moveToFirst();
        		do{
        			name_cns.add(cursor.getString(cursor.getColumnIndexOrThrow("Name_cn")));
        			name_ens.add(cursor.getString(cursor.getColumnIndexOrThrow("Name_en")));
        			anothernames.add(cursor.getString(cursor.getColumnIndexOrThrow("Anothername_cn")));
    		        pinyins.add(cursor.getString(cursor.getColumnIndexOrThrow("Pinyin")));	
    		        phs.add(cursor.getString(cursor.getColumnIndexOrThrow("PH")));	
    		        ids.add(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        		}while(cursor.moveToNext());
        	}
        	cursor.close();
    	}
    	if (dbHelper != null) {
			dbHelper.close();
		}
    	// The adapter gets only the three name lists; phs and ids stay in fields for onItemClick.
    	lv_detail.setAdapter(new NameListAdapter(this, name_cns,anothernames,name_ens));
    	// Sets the list's height from its rows, so it has to run after setAdapter has supplied
    	// those rows.
    	new Utility().setListViewHeightBasedOnChildren(lv_detail);
	    Log.d("test", "ShowCXDetailActivity::showList::titles"+name_cns.toString());
    	Log.d("test", "ShowCXDetailActivity::showList::Anothername_cn"+anothernames.toString());
    }
    
    private void showList2(){
    	tv_detail.setVisibility(View.VISIBLE);
    	lv_detail.setVisibility(View.GONE);
    	detailText = getIntent().getExtras().getString("detailText");
    	// The leading spaces indent the first line of the text.
    	tv_detail.setText("       "+detailText);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// Positions index the lists built in showList1, ids included, so an id with no row
		// shifts none of them.
		String title = name_cns.get(position);
		String anothername = anothernames.get(position);
		String name_en = name_ens.get(position);
		String ph=phs.get(position);
		String id=ids.get(position);
		// Passes the tapped row's values under the same "title", "anothername" and "name_en" keys
		// this activity reads, plus "ph" and "id".
		Intent intent = new Intent(ShowCXDetailActivity.this, ShowCXActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("anothername", anothername);
		intent.putExtra("name_en", name_en);
		intent.putExtra("ph", ph);
		intent.putExtra("id", id);
		startActivity(intent);
	}
}
