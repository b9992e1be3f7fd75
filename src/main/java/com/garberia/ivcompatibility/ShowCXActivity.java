/*
 * Shows one medicine's detail page, built from the Intent extras title, anothername, name_en, ph
 * and id. On each resume, onResume reads those extras, sets the bookmark buttons and names, and
 * builds the upper list from the compatibility tables that have rows for this id. It then builds
 * the lower list of guide sections and records the visit as recently viewed. Tapping a row in
 * either list starts ShowCXDetailActivity with the section title and its text. getList and
 * showList2 reuse the fields tableName, key, codelike, dbHelper and cursor, so each query sets
 * them before use.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.ivcompatibility.adapter.CXListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.dao.UserTask;
import com.garberia.ivcompatibility.util.FootBar;
import com.garberia.ivcompatibility.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ShowCXActivity extends Activity  implements AdapterView.OnItemClickListener{
    
	//UI:
	
	private ListView lv_up;
    private ListView lv_down;
    
    //Intent Datas:
    private String title=null;
    private String anothername=null;
    private String name_en=null;
    private String ph=null;
    private String id=null;
    
    //DB:
    private DBHelper dbHelper;
    private Cursor cursor;
    /**
     * Holds the medicine id used as the WHERE value; it is reassigned before every query.
     */
    private String codelike="";
    private String tableName="Medicine";
    private String dbName="IVCompatibility.db";
    private String [] key=new String []{};
    /**
     * Guide texts filled by showList2 and read by intentDown; they start as empty strings and keep
     * their last values between resumes.
     */
    private String use="";
    private String adr="";
    private String itr="";
      
    //Results:
    private List<String> up;
    private List<String> down;
    private ArrayList<Integer> upImg;
    private ArrayList<Integer> downImg;
    private TextView tv_title_cn;
    private TextView tv_title_another;
    private TextView tv_title_en;
    private ImageButton imgbtn_title_f0;
	private ImageButton imgbtn_title_f1;

    @Override 
    public void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState); 
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.show_cx);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        FootBar.setTitleBar(ShowCXActivity.this);
         
        tv_title_cn = (TextView)findViewById(R.id.tv_title_cn);
        tv_title_another = (TextView)findViewById(R.id.tv_title_another);
        tv_title_en = (TextView)findViewById(R.id.tv_title_en);   
        
        lv_up = (ListView)findViewById(R.id.lv_up);
        lv_up.setOnItemClickListener(this);

        lv_down = (ListView)findViewById(R.id.lv_down);
        lv_down.setOnItemClickListener(this);
     }   
    
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("test", "ShowCXActivity::onResume::");
		// getExtras() returns null when the Intent has no extras, so every entry point must supply
		// them or this line throws.
		title = getIntent().getExtras().getString("title");
    	anothername = getIntent().getExtras().getString("anothername");
    	name_en = getIntent().getExtras().getString("name_en");
    	ph = getIntent().getExtras().getString("ph");
    	id = getIntent().getExtras().getString("id");
		
		showTitle();
        showTop();
    	showList1();
    	showList2();
    	// The visit is recorded on every resume, including each return from a detail screen.
    	recentlyList();
	}
	
	/*
	 * 绑定头部内容
	 */
	private void showTitle() {
		((TextView) findViewById(R.id.title)).setText("药物");
        imgbtn_title_f0 = (ImageButton) findViewById(R.id.imgbtn_title_f0);
        imgbtn_title_f1 = (ImageButton) findViewById(R.id.imgbtn_title_f1);
        UserTask userTask = new UserTask(this);
        // Only one of the two buttons is visible. f1 removes an existing bookmark and f0 adds one.
        // After either succeeds, showTitle runs again to swap the buttons and rebind their
        // listeners.
        if(userTask.isBookmarks(id)){
        	imgbtn_title_f0.setVisibility(View.GONE);
        	imgbtn_title_f1.setVisibility(View.VISIBLE);
        	imgbtn_title_f1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UserTask userTask = new UserTask(ShowCXActivity.this);
					
					Log.d("test", "ShowCXActivity::showTitle::珊除成功::userTask.getId(id)"+userTask.getBookmarkId(id));
           			// The bookmark row id is looked up from the medicine id first, because
           			// deleteBookmark takes the bookmark's own id.
           			if(userTask.deleteBookmark(userTask.getBookmarkId(id))){
           				showTitle();
           			}
           			Log.d("test", "ShowCXActivity::showTitle::珊除成功::userTask.getAllBookmarks()"+userTask.getAllBookmarks().toString());
				}
			});
        }else{
        	imgbtn_title_f0.setVisibility(View.VISIBLE);
        	imgbtn_title_f1.setVisibility(View.GONE);
        	imgbtn_title_f0.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
				public void onClick(View v) {
					UserTask userTask = new UserTask(ShowCXActivity.this);
					if(userTask.addBookmark(title, id)){
						showTitle();
					}
					Log.d("test", "ShowCXActivity::showTitle::添加成功::userTask.getAllBookmarks()"+userTask.getAllBookmarks().toString());
				}
			});
        }
	}
	

	/*
	 * 绑定顶部药物名称
	 */
	private void showTop(){
		Log.d("test", "ShowCXActivity::showTop::name_en::"+name_en+"anothername::"+anothername+"title::"+title);
		tv_title_cn.setText(title);
		// The alternate-name view is hidden when the extra is absent; nothing here makes it
		// visible again.
		if(anothername == null){
			tv_title_another.setVisibility(View.GONE);
		}
		tv_title_another.setText(anothername);
		tv_title_en.setText(name_en);
	}
    
    /*
     * 获取一张表的数据集合
     */
    private ArrayList<String> getList(int i){
    	ArrayList<String>showlist=new ArrayList<String>();
		// Values 1 to 4 select the four compatibility tables; any other value queries whatever
		// tableName was set last.
		switch (i) {
		case 1:
			tableName="Compatibility";
			break;
		case 2:
			tableName="Interdiction";
			break;
			
		case 3:
			tableName="Mix";
			break;
		case 4:
			tableName="Separate";
			break;
		default:
			break;
		}
		
		key=new String [] {"_id","Pid","InterId"};
		codelike =id;
		Log.d("test", "ShowCXActivity::showList::codelike::"+codelike);
		
		dbHelper=new DBHelper(this, dbName);
		// Returns the InterId of every row whose Pid equals the medicine id. For example, three
		// Compatibility rows with Pid "12" give three strings for id "12".
		cursor=dbHelper.find(tableName, key, "Pid", codelike);
		Log.d("test", "ShowCXActivity::showList::cursor.getCount()::"+cursor.getCount());
		Log.d("test", "ShowCXActivity::showList::cursor.getColumnCount()::"+cursor.getColumnCount());
	    if(cursor.moveToFirst()){
	     do{
	    	 showlist.add(cursor.getString(cursor.getColumnIndexOrThrow("InterId")));
	     }while(cursor.moveToNext());
	    }
	    cursor.close();
	    dbHelper.close();
		return showlist;
    }
    
    /*
     * 显示列表1
     */
    private void showList1(){
    	up=new ArrayList<String>();
    	upImg=new ArrayList<Integer>();
    	// Each check runs a full query, and a category row appears only when it has at least one
    	// match. The order is fixed: compatible, incompatible, mix after dilution, separate
    	// injection.
    	if(getList(1).size()>0){//可配伍的
    		up.add("可配伍");
    		upImg.add(R.drawable.cx_down1_compatibility);
    	}
    	if(getList(2).size()>0){//不宜配伍
    		up.add("不宜配伍");
    		upImg.add(R.drawable.cx_down1_interdiction);
    	}
    	if(getList(3).size()>0){//稀释后混合
    		up.add("稀释后混合");
    		upImg.add(R.drawable.cx_down1_mix);
    	}
    	if(getList(4).size()>0){//分开注射
    		up.add("分开注射");
    		upImg.add(R.drawable.cx_down1_separate);
    	}
    	// The independent-use row depends only on the id being exactly "218", not on any table; a
    	// null id throws here.
    	if(id.equals("218")){//单独使用
    		up.add("单独使用");
    		upImg.add(R.drawable.cx_down1_independent);
    	}
        lv_up.setAdapter(new CXListAdapter(this,up,upImg));
        new Utility().setListViewHeightBasedOnChildren(lv_up);
        Log.d("test", "ShowCXActivity::showList::codelike::use:"+use);
    }
    
    /*
     * 显示列表2
     */
  private void showList2(){
	  down=new ArrayList<String>();
      downImg=new ArrayList<Integer>();
      // The three fixed rows always appear; ph comes from the Intent, while use and itr come from
      // the guide query below.
      down.add("规格及PH值");
      downImg.add(R.drawable.cx_down1_ph);
      down.add("应用");
      downImg.add(R.drawable.cx_down1_use);
      down.add("给药说明");
      downImg.add(R.drawable.cx_down1_itr);
	  
	  
      tableName="Medicine_Guide";
	  key=new String [] {"_id","Use","ADR","Instructions"};
	  codelike =id;
	  Log.d("test", "ShowCXActivity::showList::codelike::"+codelike);

	  dbHelper=new DBHelper(this, dbName);
	  cursor=dbHelper.find(tableName, key, "_id", codelike);
      // Only the first row whose _id equals the medicine id is read. Without a row the texts keep
      // their empty defaults.
      if(cursor.moveToFirst()){
    	  use=cursor.getString(cursor.getColumnIndexOrThrow("Use"));
    	  itr=cursor.getString(cursor.getColumnIndexOrThrow("Instructions"));
    	  adr=cursor.getString(cursor.getColumnIndexOrThrow("ADR"));
      }
      // With no guide row, adr keeps its earlier value, the empty string at first. That value is
      // non-null, so the adverse-reaction row still appears.
      if(adr!=null){
    	  down.add("不良反应");
    	  downImg.add(R.drawable.cx_down1_adr);
      }
      lv_down.setAdapter(new CXListAdapter(this,down,downImg));
      new Utility().setListViewHeightBasedOnChildren(lv_down);
      cursor.close();
      dbHelper.close();
      Log.d("test", "ShowCXActivity::showList::codelike::use:"+use);
      Log.d("test", "ShowCXActivity::showList::codelike::adr:"+adr);
      Log.d("test", "ShowCXActivity::showList::codelike::itr:"+itr);
    }

  /*
   * 列表1跳转详细列表
   */
  private void intentUp(int i) {
	  Log.d("test", "ShowCXActivity::intentUp");
	 String detailTitle="";
	 ArrayList<String> detailText = new ArrayList<String>();
	 // The tapped row is identified by its label text, so these strings must match those added in
	 // showList1. The table is queried again here rather than taken from showList1.
	 if(up.get(i).equals("可配伍")){
		 detailTitle = "可配伍";
		 detailText=getList(1); 
	 }
	 if(up.get(i).equals("不宜配伍")){
		 detailTitle="不宜配伍";
		 detailText=getList(2); 
	}
	 if(up.get(i).equals("稀释后混合")){
		 detailTitle="稀释后混合";
		 detailText=getList(3); 
	}
	 
	 if(up.get(i).equals("分开注射")){
		 detailTitle="分开注射";
		 detailText=getList(4); 
	 }
	 if(up.get(i).equals("单独使用")){
		 // The independent-use entry sends an empty detail list.
		 detailTitle="单独使用";
	 }
	 Intent intent=new Intent(ShowCXActivity.this,ShowCXDetailActivity.class);
	 intent.putExtra("title", title);
	 intent.putExtra("anothername", anothername);
	 intent.putExtra("name_en", name_en);	
	 intent.putExtra("detailTitle", detailTitle);
	 intent.putExtra("tag", "up");	
	 intent.putStringArrayListExtra("detailText", detailText);
	 startActivity(intent);
  }
  
  /*
   * 列表2跳转详细列表
   */
  private void intentDown(int i) {
	  Log.d("test", "ShowCXActivity::intentDown");
	 String detailTitle="";
	 String detailText="";
	 // Each label maps to one text field: pH from the Intent, and the others from the last
	 // showList2 query.
	 if(down.get(i).equals("规格及PH值")){
		 detailTitle="规格及PH值";
		 detailText=ph; 
	 }
	 if(down.get(i).equals("应用")){
		 detailTitle="应用";
		 detailText=use; 
	 }
	 if(down.get(i).equals("给药说明")){
		 detailTitle="给药说明";
		 detailText=itr; 
	 }
	 if(down.get(i).equals("不良反应")){
		 detailTitle="不良反应";
		 detailText=adr; 
	 }
	 
	 Intent intent=new Intent(ShowCXActivity.this,ShowCXDetailActivity.class);
	 intent.putExtra("title", title);
	 intent.putExtra("anothername", anothername);
	 intent.putExtra("name_en", name_en);	
	 intent.putExtra("detailTitle", detailTitle);
	 // The tag tells the detail screen which form detailText has: a string list for "up", a single
	 // string for "down".
	 intent.putExtra("tag", "down");	
	 intent.putExtra("detailText", detailText);
	 startActivity(intent);
  }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Log.d("test", "ShowCXActivity::onItemClick::parent.getId()"+parent.getId());
		// One listener serves both lists, dispatched by the list view's id. position is the row
		// within that list.
		switch (parent.getId()) {
		case R.id.lv_up:
			 Log.d("test", "ShowCXActivity::onItemClick::R.id.lv_up");
			intentUp(position);
			break;
			
		case R.id.lv_down:
			 Log.d("test", "ShowCXActivity::onItemClick::R.id.lv_down");
			intentDown(position);
			break;
		default:
			break;
		}
	}
	
	/*
	 * 添加到最近浏览列表
	 */
     public void recentlyList () {
    	 // Visits without a usable title are not recorded.
    	 if (title != null && !title.trim().isEmpty()){
    		 UserTask userTask = new UserTask(this);
    		 if(userTask.addRecently(title, id)){
    			 Log.d("test", "ShowCXActivity::recentlyList::addRecently::SUCCESS");
    		 }else{
    			 Log.d("test", "ShowCXActivity::recentlyList::addRecently::FAIL");
    		 }
    	 }else{
    		 Log.d("test", "ShowCXActivity::recentlyList::addRecently::EMPERTY");
    	 }

     }
}
