/*
 * Shows the about layout under the shared custom title bar. showTitle sets a fixed title, hides
 * the info button and makes the right ad button open AdvertisementActivity.
 */
package com.garberia.ivcompatibility.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garberia.ivcompatibility.R;
import com.garberia.ivcompatibility.util.FootBar;

public class MoreAboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		//foot bar start
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature must run before setContentView. showTitle runs only after
		// setFeatureInt, so the title views it looks up already exist.
		setContentView(R.layout.more_about);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		FootBar.setTitleBar(this);
		//foot bar end
		
		showTitle();
	}
	
	
	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("关于");		
		Button title_right_info = (Button)findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button)findViewById(R.id.btn_title_right_adv);		
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.VISIBLE);	
		title_right_adv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		    	// Opens AdvertisementActivity with a plain Intent; this activity stays beneath it
		    	// and back returns here.
		    	Intent intentAdv = new Intent(MoreAboutActivity.this,AdvertisementActivity.class);
		    	MoreAboutActivity.this.startActivity(intentAdv);
			}});
	}
	
	
	/**
	 * Delegates straight to the base finish, so this activity closes at once.
	 */
	public void finish(){
		super.finish();
	}
	
}
