/*
 * Shows the "more" menu, a fixed list of four entries for feedback, about, legal statement and
 * return to the start page, and opens the matching screen or feedback service on tap. Umeng
 * analytics is told about each resume and pause.
 */
package com.garberia.ivcompatibility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.ivcompatibility.adapter.MoreAdapter;
import com.garberia.ivcompatibility.more.AdvertisementActivity;
import com.garberia.ivcompatibility.more.LawStatementActivity;
import com.garberia.ivcompatibility.more.MoreAboutActivity;
import com.garberia.ivcompatibility.util.FootBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;

import java.util.ArrayList;

public class MoreActivity extends Activity implements AdapterView.OnItemClickListener {
	private ListView lv_more;
	private ArrayList<String> titleList1;

	protected void onResume() {
		super.onResume();
		Log.d("test", "MoreActivity::onResume: MobclickAgent.onResume");
		// Paired with MobclickAgent.onPause below so each visit to this screen is counted as a
		// session.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		Log.d("test", "MoreActivity::onPause:MobclickAgent.onPause");
		MobclickAgent.onPause(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.more);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		// As in the other screens, the custom title is requested before setContentView and
		// configured after it.
		FootBar.setTitleBar(this);
		
		lv_more = (ListView) findViewById(R.id.lv_more);
		lv_more.setOnItemClickListener(this);

		showTitle();
		showList();
	}

	/**
	 * 标题栏top菜单设置
	 */
	private void showTitle() {
		((TextView) findViewById(R.id.title)).setText("更多");
		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.VISIBLE);
		title_right_adv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intentAdv = new Intent(MoreActivity.this,
						AdvertisementActivity.class);
				startActivity(intentAdv);
			}
		});
	}

	private void showList() {
		// The order added here is the order onItemClick switches on; reordering these entries
		// requires changing the switch cases to match.
		titleList1 = new ArrayList<String>();
		titleList1.add("意见反馈");
		titleList1.add("关于");
		titleList1.add("法律声明");
		titleList1.add("返回首页");

		lv_more.setAdapter(new MoreAdapter(this, titleList1));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// Position 0 opens Umeng feedback, 1 the about page, 2 the legal statement and 3 the start
		// screen; any other position does nothing.
		switch (position) {
		case 0:
			UMFeedbackService.openUmengFeedbackSDK(MoreActivity.this);
			break;
		case 1:
			Intent intentAbout = new Intent(MoreActivity.this,
					MoreAboutActivity.class);
			startActivity(intentAbout);
			break;
		case 2:
			Intent intentLaw = new Intent(MoreActivity.this,
					LawStatementActivity.class);
			startActivity(intentLaw);
			break;
		case 3:
			Intent intentStart = new Intent(MoreActivity.this,
					MainStartActivity.class);
			// Starts a new MainStartActivity, which runs its database check again before leading
			// on to MainActivity.
			startActivity(intentStart);
			break;
		default:
			break;
		}
	}
}
