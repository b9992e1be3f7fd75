/*
 * Manages a working set of medicines stored in the user table "Ivc" and counts the recorded
 * interactions among them. On each resume, showList reloads the set and looks each Code up in
 * Medicine to fill parallel lists for the adapter. It then calls interactions, which queries four
 * relation tables for every unordered pair and shows the total. btncase switches between view mode
 * and edit mode. In view mode the list is disabled and the match button is shown. In edit mode the
 * list is enabled, a row tap deletes that entry, and the clear button deletes all entries. The
 * interaction total goes to IvcMatchActivity as the "num" extra.
 */
package com.garberia.ivcompatibility;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.ivcompatibility.adapter.IvcListAdapter;
import com.garberia.ivcompatibility.dao.DBHelper;
import com.garberia.ivcompatibility.dao.UserTask;
import com.garberia.ivcompatibility.ivc.IvcMainActivity;
import com.garberia.ivcompatibility.ivc.IvcMatchActivity;
import com.garberia.ivcompatibility.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IvcActivity extends Activity implements AdapterView.OnItemClickListener {
	private Cursor cursor;
	private DBHelper dbHelper;
	private ArrayList<String> titles;
	private ArrayList<String> name_ens;
	private ArrayList<String> codes;
	private ArrayList<String> anothernames;
	private ArrayList<String> pinyins;
	/**
	 * Holds the key passed to UserTask.delete for each row: the matched Medicine _id, or the Code
	 * itself when no row matched.
	 */
	private ArrayList<String> ids;
	private ArrayList<String> phs;
	private TextView tv_types, tv_add_tip;
	private Button btn_ivc_edit, btn_ivc_clean, btn_ivc;
	private ImageView img_ivc_empty;
	private ImageButton imgbtn_title_plus;
	private LinearLayout view = null;
	private LayoutInflater mInflater;
	private ListView lv_ivc, lv_ivc_edit;
	private ImageView imgview;
	/**
	 * 0 is view mode and 1 is edit mode, and the edit button flips it before calling showBtn
	 * again.
	 */
	private int btncase = 0;
	/**
	 * Recomputed by interactions on every showList and sent to IvcMatchActivity when the match
	 * button is pressed.
	 */
	private int interactionCount = 0;
	/**
	 * Only written to the debug log, as a running number of relation queries.
	 */
	private int queryCount = 0;

	private String tableName = "Medicine";
	private String dbName = "IVCompatibility.db";
	private String[] keys = {};
	private ArrayList<HashMap<String, Object>> mArrayList = null;

	@Override
	public void onPause() {
		super.onPause();
		Log.d("test","IvcActivity::onPause:MobclickAgent.onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ivc);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		tv_types = (TextView) findViewById(R.id.tv_types);
		tv_add_tip = (TextView) findViewById(R.id.tv_add_tip);
		img_ivc_empty = (ImageView) findViewById(R.id.img_ivc_empty);
		btn_ivc_edit = (Button) findViewById(R.id.btn_ivc_edit);
		btn_ivc_clean = (Button) findViewById(R.id.btn_ivc_clean);
		btn_ivc = (Button) findViewById(R.id.btn_ivc);
		lv_ivc = (ListView) findViewById(R.id.lv_ivc);
		lv_ivc.setOnItemClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("test","IvcActivity::onResume: MobclickAgent.onResume");
		MobclickAgent.onResume(this);
		showTitle();
		showList();
		showBtn();
	}

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("配伍禁忌");
		imgbtn_title_plus = (ImageButton) findViewById(R.id.imgbtn_title_plus);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);

		imgbtn_title_plus.setVisibility(View.VISIBLE);
		title_right_adv.setVisibility(View.GONE);
		imgbtn_title_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IvcActivity.this,
						IvcMainActivity.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * Applies the current btncase to the buttons and the list, and installs an adapter in mode 0
	 * or 1. All three click listeners are set again on every call, replacing the previous ones.
	 */
	private void showBtn() {
		if (btncase == 0) {
			btn_ivc_edit.setText("编辑");
			btn_ivc_clean.setVisibility(View.GONE);
			btn_ivc.setVisibility(View.VISIBLE);
			imgbtn_title_plus.setVisibility(View.VISIBLE);
			// In view mode the list is disabled, and row taps, which delete entries in
			// onItemClick, are meant only for edit mode.
			lv_ivc.setEnabled(false);
			lv_ivc.setAdapter(new IvcListAdapter(IvcActivity.this, titles,
					anothernames, name_ens, 0));
			// Rerun after every new adapter so the list's layout follows the current rows.
			new Utility().setListViewHeightBasedOnChildren(lv_ivc);
		} else {
			btn_ivc_edit.setText("完成");
			btn_ivc_clean.setVisibility(View.VISIBLE);
			btn_ivc.setVisibility(View.GONE);
			imgbtn_title_plus.setVisibility(View.GONE);
			lv_ivc.setEnabled(true);

			lv_ivc.setAdapter(new IvcListAdapter(IvcActivity.this, titles,
					anothernames, name_ens, 1));
			new Utility().setListViewHeightBasedOnChildren(lv_ivc);
		}

		btn_ivc_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (btncase == 0) {
					btncase = 1;
				} else {
					btncase = 0;
				}
				showBtn();

			}
		});
		btn_ivc_clean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Deletes every entry currently listed, using the keys collected in ids by the
				// last showList.
				UserTask task = new UserTask(IvcActivity.this);
				for (int i = 0; i < ids.size(); i++) {
					task.delete("Ivc", ids.get(i));
				}

				// The list is reloaded after the deletions, then view mode is restored and
				// redrawn, and showList runs again so the final adapter is the mode-0 one built
				// from the reloaded data.
				showList();
				btncase = 0;

				showBtn();
				showList();

			}
		});

		btn_ivc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IvcActivity.this,
						IvcMatchActivity.class);
				// The count travels as a String extra, built by concatenating it with an empty
				// string.
				intent.putExtra("num", "" + interactionCount);
				startActivity(intent);
			}
		});

	}

	/**
	 * Rebuilds all parallel lists from the stored Ivc entries, toggles the empty-state image and
	 * tip, installs a mode-0 adapter and recounts interactions.
	 */
	private void showList() {
		UserTask userTask = new UserTask(this);
		mArrayList = userTask.getAll("Ivc");

		// With no entries, the placeholder image and the add tip replace the list.
		if (null != mArrayList && mArrayList.size() > 0) {

			img_ivc_empty.setVisibility(View.GONE);
			tv_add_tip.setVisibility(View.GONE);
			lv_ivc.setVisibility(View.VISIBLE);
		} else {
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
		ids = new ArrayList<String>();

		tableName = "Medicine";
		dbName = "IVCompatibility.db";
		keys = new String[] { "_id", "Anothername_cn", "PH", "pid", "Name_cn",
				"Name_en", "pinyin" };
		for (int i = 0; i < mArrayList.size(); i++) {
			titles.add(mArrayList.get(i).get("Title").toString());
			codes.add(mArrayList.get(i).get("Code").toString());

			dbHelper = new DBHelper(this, dbName);
			cursor = dbHelper.find(tableName, keys, "_id", codes.get(i));
			// Each Code is expected to match at most one Medicine row, so all lists keep the same
			// length as titles.
			if (cursor.moveToFirst()) {
				do {
					name_ens.add(cursor.getString(cursor
							.getColumnIndexOrThrow("Name_en")));
					anothernames.add(cursor.getString(cursor
							.getColumnIndexOrThrow("Anothername_cn")));
					pinyins.add(cursor.getString(cursor
							.getColumnIndexOrThrow("Pinyin")));
					phs.add(cursor.getString(cursor.getColumnIndexOrThrow("PH")));
					ids.add(cursor.getString(cursor.getColumnIndexOrThrow("_id")));

				} while (cursor.moveToNext());
			} else {
				// A code that matches no Medicine row keeps its place in the lists, with no names.
				name_ens.add(null);
				anothernames.add(null);
				pinyins.add(null);
				phs.add(null);
				// Storing the Code keeps the entry removable by the clear button and by a row tap
				// even when Medicine has no matching row.
				ids.add(codes.get(i));
			}
			cursor.close();
			dbHelper.close();
		}
		// Always mode 0 here, and callers that want edit mode install a mode-1 adapter afterwards.
		lv_ivc.setAdapter(new IvcListAdapter(IvcActivity.this, titles,
				anothernames, name_ens, 0));
		new Utility().setListViewHeightBasedOnChildren(lv_ivc);
		// Only the codes matter for counting, so unmatched medicines still take part in the pairs.
		interactions(codes);

	}

	// Counts the entries for each pair of selected medicines across the four relation tables
	private void interactions(List<String> pids) {
		// One pass for each relation table chosen by the switch below.
		final int CONST_SUM = 4;
		interactionCount = 0;
		queryCount = 0;
		tableName = "Interdiction";
		dbName = "IVCompatibility.db";
		// The same projection is used for all four tables, and each query filters on Pid and
		// Interid.
		keys = new String[] { "_id", "Pid", "Interid" };

		for (int h = 0; h < CONST_SUM; h++) {

			switch (h) {
			case 0:
				tableName = "Compatibility";
				break;
			case 1:
				tableName = "Interdiction";
				break;
			case 2:
				tableName = "Mix";
				break;
			case 3:
				tableName = "Separate";
				break;
			default:
				break;
			}
			// Visits each unordered pair once, with the earlier code as Pid and the later as
			// Interid. For example, 3 medicines give pairs (0,1), (0,2) and (1,2), which makes 3 ×
			// 4 = 12 queries in total.
			for (int i = 0; i < pids.size() - 1; i++) {
				for (int j = i + 1; j < pids.size(); j++) {
					dbHelper = new DBHelper(this, dbName);

					cursor = dbHelper.findCount(tableName, keys, "Pid",
							pids.get(i), "Interid", pids.get(j));
					// Each matching row in any of the four tables adds one to the total.
					interactionCount = interactionCount + cursor.getCount();
					queryCount++;
					Log.d("test", "IvcActivity::interactions::queryCount=" + queryCount + "-interactionCount="
							+ interactionCount + "-" + pids.get(i) + "-" + pids.get(j));
					cursor.close();
					dbHelper.close();
				}
			}
		}
		tv_types.setText(interactionCount + "种相互作用");
	}

	/**
	 * Returns the stored Ivc entries through the same call that showList makes.
	 */
	public ArrayList<HashMap<String, Object>> getList() {
		return new UserTask(this).getAll("Ivc");
	}

	/**
	 * Only reachable while the list is enabled in edit mode. The tapped entry is deleted by its
	 * key in ids, and the list is then rebuilt.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View rowView,
			int position, long rowId) {
		Log.d("test", "IvcActivity::onItemClick::");
		UserTask task = new UserTask(this);
		final String title = titles.get(position);
		final String id = ids.get(position);
		mInflater = LayoutInflater.from(this);
		if (rowView == null) {
			view = (LinearLayout) mInflater.inflate(R.layout.row_ivc_addlist,
					null);
		} else {
			view = (LinearLayout) rowView;
		}
		// The deletion uses the key collected in ids, and showList rebuilds the lists so the
		// positions match the remaining rows.
		task.delete("Ivc", id);
		Log.d("test", "IvcActivity::showList::titles:" + title + "id:" + id);
		showList();
		// showList leaves a mode-0 adapter, so a mode-1 adapter is installed again to keep the
		// list in edit mode after the deletion.
		lv_ivc.setAdapter(new IvcListAdapter(IvcActivity.this, titles,
				anothernames, name_ens, 1));
		new Utility().setListViewHeightBasedOnChildren(lv_ivc);
	}

}
