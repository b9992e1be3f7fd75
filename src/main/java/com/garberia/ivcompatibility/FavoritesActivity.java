/*
 * Shows the user's bookmarked medicines as a list that is rebuilt on every resume.
 * UserTask.getAllBookmarks supplies the bookmarks, and each bookmark's Code is looked up in the
 * Medicine table of IVCompatibility.db. The lookups fill parallel lists of names, pinyin and PH
 * values, indexed by list position. A tap opens ShowCXActivity with the values at that position. A
 * long press asks to delete the bookmark and, if UserTask reports success, rebuilds the list. The
 * click handlers index mArrayList and the parallel lists directly, so all of them must stay
 * aligned with the adapter's rows.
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
import com.garberia.ivcompatibility.util.FootBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoritesActivity extends ListActivity implements
	AdapterView.OnItemLongClickListener {
    /**
     * Captured here so the dialog's anonymous listener can hand the activity to UserTask.
     */
    private final Activity mContext           = this;
    private ArrayList<HashMap<String, Object>> mArrayList = null;
    /**
     * Set on long press and read later by the dialog's confirm button, so the dialog deletes the
     * row that was pressed.
     */
    private int mLongClickPosition;
    private Cursor cursor;
    private DBHelper dbHelper;
    /**
     * Parallel lists: entry i of each list describes bookmark i of mArrayList, and showList
     * recreates all of them on every rebuild.
     */
    private List<String> titles;
    private List<String> name_ens;
    private List<String> codes;
    private List<String> anothernames;
    private List<String> pinyins;
    private List<String> phs;
	/**
	 * showList overwrites these three fields with the Medicine table values before any query runs.
	 */
	private String tableName = "MediCalc";
	private String dbName = "MediCalc.db";
	private String[] keys = { "_id", "can", "code", "name", "pinyin", "enname" };

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume, so Umeng can track the time spent on this
		// screen.
		MobclickAgent.onPause(this);
		Log.d("test","FavoritesActivity::onPause:MobclickAgent.onPause");
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The custom title must be requested before setContentView, and its layout can only be set
	// after it.
	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	setContentView(R.layout.show_list_rf);
	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		R.layout.titlebar);
	FootBar.setTitleBar(this);
	ListView lv = getListView();
	lv.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
	Log.d("test","FavoritesActivity::onResume: MobclickAgent.onResume");
	// Rebuilding on every resume picks up bookmarks added or removed on other screens.
	showList();
	showTitle();
    }

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("收藏夹");
		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.VISIBLE);
		title_right_adv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentAdv = new Intent(FavoritesActivity.this,
						AdvertisementActivity.class);
				startActivity(intentAdv);

			}
		});

	}

    /**
     * Reloads the bookmarks and queries Medicine once per bookmark, matching its Code against _id,
     * before installing a fresh adapter.
     */
    private void showList() {
    	titles = new ArrayList<String>();
    	name_ens = new ArrayList<String>();
    	codes = new ArrayList<String>();
    	anothernames = new ArrayList<String>();
    	pinyins = new ArrayList<String>();
    	phs = new ArrayList<String>();

    	tableName = "Medicine";
    	dbName = "IVCompatibility.db";
    	keys = new String[] { "_id", "Anothername_cn", "PH", "pid",
    		"Name_cn", "Name_en" ,"pinyin"};
	mArrayList = getList();
	for (int i = 0; i < mArrayList.size(); i++) {
	    titles.add(mArrayList.get(i).get("Title").toString());
	    codes.add(mArrayList.get(i).get("Code").toString());
	    
	    // A new DBHelper is opened for each bookmark and closed together with its cursor at the
	    // end of the iteration.
	    dbHelper = new DBHelper(this, dbName);
	    System.err.println("codes.get(i)="+codes.get(i));
	    cursor = dbHelper.find(tableName, keys, "_id", codes.get(i));
	    // Each Code is expected to match at most one row. The do/while reads the current row
	    // before testing moveToNext, and at most one row per code keeps these lists the same
	    // length as titles.
	    if (cursor.moveToFirst()) {
		    do {
		    	 name_ens.add(cursor.getString(cursor
		    				.getColumnIndexOrThrow("Name_en")));
		    		    anothernames.add(cursor.getString(cursor
		    			    .getColumnIndexOrThrow("Anothername_cn")));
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
	    cursor.close();
	    dbHelper.close();

	}

	// Unmatched codes leave null in anothernames and name_ens, so the adapter receives null for
	// those rows.
	setListAdapter(new NameListAdapter(FavoritesActivity.this, titles,
				anothernames,name_ens));


    }

 
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view,
	    int position, long id) {// 长点击弹出对话框，用于删除收藏
	mLongClickPosition = position;
	String message;
	String itemTitle = (String) mArrayList.get(position).get("Title");
	// A null or blank title falls back to a generic confirmation text instead of naming the item.
	if (null != itemTitle && !"".equals(itemTitle.trim())) {
	    message = "《" + itemTitle + "》将被删除！";
	} else {
	    message = "确定要删除吗？";
	}
		final AlertDialog.Builder builder = new AlertDialog.Builder(FavoritesActivity.this);
		builder.setTitle("删除收藏");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UserTask userTask = new UserTask(mContext);
				// The bookmark is deleted by its own _id from mArrayList, not by its medicine
				// Code.
				if (userTask.deleteBookmark(mArrayList.get(mLongClickPosition)
						.get("_id").toString())) {
					mArrayList.remove(mLongClickPosition);
					// showList refetches every bookmark, so the lists again match what remains in
					// the database.
					showList();// 更新List
				}

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.create().show();
		// Returning true consumes the long press, so onListItemClick does not also fire for the
		// same touch.
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position,
			long id) {

		// The position indexes the parallel lists built in showList, and the "id" extra carries
		// the medicine Code, not the bookmark's _id.
		final String code = codes.get(position);
		final String title = titles.get(position);
		final String anothername = anothernames.get(position);
		final String name_en = name_ens.get(position);
		final String ph = phs.get(position);

		Intent intent = new Intent(FavoritesActivity.this,
				ShowCXActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("anothername", anothername);
		intent.putExtra("name_en", name_en);
		intent.putExtra("ph", ph);
		intent.putExtra("id", code);
	
		startActivity(intent);

	}

    public ArrayList<HashMap<String, Object>> getList() {
	return new UserTask(this).getAllBookmarks();
    }

}
