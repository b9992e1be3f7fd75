/*
 * Shows the recently viewed medicines as a list and rebuilds it on every resume. onResume first
 * clears three result maps held in the application Config. showList then reads the recent entries
 * through UserTask.getAllRecently and looks up each entry's Code in the Medicine table to fill
 * parallel lists of names and pH. A tap passes the values at the same position to ShowCXActivity.
 * A long press asks for confirmation, deletes the entry through UserTask.deleteRecently and calls
 * showList again. The handlers share the parallel lists, mArrayList and mLongClickPosition, so
 * list positions must match adapter rows.
 */
package com.garberia.ivcompatibility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import com.garberia.ivcompatibility.dao.UserTask;
import com.garberia.ivcompatibility.more.AdvertisementActivity;
import com.garberia.ivcompatibility.util.Config;
import com.garberia.ivcompatibility.util.FootBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentlyListActivity extends ListActivity  implements AdapterView.OnItemLongClickListener{
      
	/**
	 * Application-wide object holding the answer, result and unit maps that clean() resets on each
	 * resume.
	 */
	private Config config;
     
    //DB:
    private DBHelper dbHelper;
    private Cursor cursor;
    private String tableName="";
    private String dbName="";
    private String[ ] keys=new String[ ]{};
          
    //Result by DB:
    private List<String> titles;
    private List<String> name_ens;
    private List<String> codes;
    private List<String> anothernames;
    private List<String> pinyins;
    private List<String> phs;
    
    /**
     * Local copies used only inside clean(); they are set to null there and written back to
     * config.
     */
    private Map<Integer,String> answerMap;
    private Map<Integer,String> resultMap;
    private Map<Integer,String> unitMap;    
	private final Activity mContext=this;
    private ArrayList<HashMap<String,Object>> mArrayList = null;
    /**
     * Row index saved by onItemLongClick, because the dialog's confirm callback runs later and
     * needs it.
     */
    private int mLongClickPosition;
   
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.d("test", "RecentlyListActivity::onPause:MobclickAgent.onPause");
	}
    
    
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.show_list_rf); 
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        FootBar.setTitleBar(RecentlyListActivity.this);
	     
        ListView lv  = getListView();
        lv.setOnItemLongClickListener(this);
        
        // The cast requires the application class to be Config; any other application class throws
        // ClassCastException here.
        config=(Config)getApplicationContext();
     }     
    
    @Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this); 
		 Log.d("test","RecentlyListActivity::onResume: MobclickAgent.onResume");
		 // The maps are cleared before the list is built, so other screens start from no saved
		 // maps after this one is shown.
		 clean();
		 showList();
		 showTitle();
	}
    
	private void showTitle(){
		((TextView) findViewById(R.id.title)).setText("最近浏览");
        final Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
        Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
        title_right_info.setVisibility(View.GONE);
        title_right_adv.setVisibility(View.VISIBLE);
        title_right_adv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        Intent intentAdv = new Intent(RecentlyListActivity.this,  AdvertisementActivity.class);
		        startActivity(intentAdv);
			}
        }
        );
	}

	/*
	 * 清除恢复数据，让其他Map可用
	 */
	private void clean(){
		// Each map is fetched first, so null is written back to config only for maps that are
		// currently set.
		answerMap=config.getAnswerMap();
		resultMap=config.getResultMap();
		unitMap=config.getUnitMap();
		if(answerMap!=null){
			answerMap=null;
			config.setAnswerMap(answerMap);
		}
		if(resultMap!=null){
			resultMap=null;
			config.setResultMap(resultMap);
		}
		if(unitMap!=null){
			unitMap=null;
			config.setUnitMap(unitMap);
		}
	}
	
    /*
     * 显示列表，绑定数据
     */
    private void showList(){
    	 titles=new ArrayList<String>();
        name_ens=new ArrayList<String>();
        codes=new ArrayList<String>();
        anothernames=new ArrayList<String>();
        pinyins=new ArrayList<String>();
        phs=new ArrayList<String>();
        tableName="Medicine";
        dbName="IVCompatibility.db";
        // Projection for the per-entry Medicine lookup, matched on _id against the entry's Code.
        keys=new String [] {"_id","Anothername_cn","PH","pid","Name_cn","Name_en","pinyin"};
        
          // Each call replaces mArrayList with a fresh read; every entry must carry "Title",
          // "Code" and "_id", or toString() throws on null.
          mArrayList =getList();
 
        // For two entries with codes "12" and "40", each matching one Medicine row, titles, codes
        // and the four name lists each end with two items.
        for(int i = 0 ;i < mArrayList.size(); i++){
        	titles.add(mArrayList.get(i).get("Title").toString());
        	codes.add(mArrayList.get(i).get("Code").toString());
        	// A new helper is opened for each entry and closed at the end of the same iteration.
        	dbHelper=new DBHelper(this, dbName);
        	System.err.println("codes.get(i)="+codes.get(i));
        	cursor=dbHelper.find(tableName, keys, "_id", codes.get(i));
            if (cursor.moveToFirst()) {
                // Every row matching the code is appended. Alignment with titles holds only while each
                // code matches at most one Medicine row.
                do{
            	
                name_ens.add(cursor.getString(cursor.getColumnIndexOrThrow("Name_en")));
                anothernames.add(cursor.getString(cursor.getColumnIndexOrThrow("Anothername_cn")));
                pinyins.add(cursor.getString(cursor.getColumnIndexOrThrow("Pinyin")));
                phs.add(cursor.getString(cursor.getColumnIndexOrThrow("PH")));
                }while(cursor.moveToNext());  
            } else {
                // A code that matches no Medicine row keeps its place in the lists, with no names.
                name_ens.add(null);
                anothernames.add(null);
                pinyins.add(null);
                phs.add(null);
            }
            cursor.close();
            dbHelper.close();
        }
        
        // The adapter shows titles with the alternate and English names; a row's position indexes
        // every parallel list.
        setListAdapter(new NameListAdapter(this,titles, anothernames,name_ens));
    }
  
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
        
		mLongClickPosition = position;
		String builderMessage;
		String itemTitle = (String) mArrayList.get(position).get("Title");
		// A null or blank title falls back to a generic confirmation prompt.
		if(itemTitle != null && !itemTitle.trim().isEmpty()){
			
			builderMessage = "《"+itemTitle+"》将被删除！";
		}else{
			
			builderMessage = "确定要删除吗？";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(RecentlyListActivity.this);
	    builder.setTitle("删除最近");
	    builder.setMessage(builderMessage);
	    
	    builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
				UserTask userTask = new UserTask(mContext);				
				// The delete is keyed by the entry's "_id", not by its Code; on failure the list
				// is left as it is.
				if(userTask.deleteRecently(mArrayList.get(mLongClickPosition).get("_id").toString())){
					mArrayList.remove(mLongClickPosition);
					// showList reads the entries again from UserTask, so the list shown reflects
					// what is stored after the delete.
					showList();
				}
			}
		});
	    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
	    
	    builder.create().show();
		
		// Returning true consumes the long press, so onListItemClick does not also fire for it.
		return true;
	}
    @Override 
    protected void onListItemClick(ListView l, View v, int position,long id) { 
    			   // Name values may be null when the code had no Medicine row; they are passed as
    			   // null extras.
    			   String code = codes.get(position);
                   String title = titles.get(position);
                   String anothername = anothernames.get(position);
                   String name_en = name_ens.get(position);
                   String ph = phs.get(position);
                   
                   Intent intent = new Intent(RecentlyListActivity.this, ShowCXActivity.class);
                   intent.putExtra("title", title);
                   intent.putExtra("anothername", anothername);
                   intent.putExtra("name_en", name_en);
                   intent.putExtra("ph", ph);
                   // The "id" extra carries the entry's Code, which ShowCXActivity uses as the
                   // medicine id in its queries.
                   intent.putExtra("id", code);
                   startActivity(intent);
    }

    public  ArrayList<HashMap<String, Object> > getList()  
	    {  
        return new UserTask(this).getAllRecently();

	    }  

}
