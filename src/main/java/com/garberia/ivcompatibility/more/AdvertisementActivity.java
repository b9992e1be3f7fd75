/*
 * Loads a fixed start page into a WebView under a custom title bar with an ad strip, and handles
 * the back key by walking the page history before closing. onCreate builds the window and gives
 * two WebViews the same settings, and pages are loaded into mWebView. Each onResume sets the url
 * field, switches the mode to web and calls loadUrl. loadUrl loads only http or https addresses,
 * and only when some network reports connected. onKeyDown and the finish override run the same
 * history check, so a back press or a finish call steps back one page while history remains.
 * loadUrlMedEdu only returns a rewritten address and loads nothing.
 */
package com.garberia.ivcompatibility.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.ivcompatibility.R;
import com.garberia.ivcompatibility.util.AdControl;
import com.garberia.ivcompatibility.util.FootBar;
import com.umeng.analytics.MobclickAgent;

public class AdvertisementActivity extends Activity{
	/**
	 * Second WebView from the same layout; onCreate gives it the same settings as mWebView.
	 */
	private WebView mWebView2;

	/**
	 * Captured by the field initializer and passed as the Context for the network check and the
	 * offline toast.
	 */
	private final Activity mContext = AdvertisementActivity.this;

	/**
	 * Current address, written in onResume and read by onKeyDown. The parameters of loadUrl and
	 * loadUrlMedEdu shadow it, so neither method changes this field.
	 */
	private String url;


	/**
	 * Mode codes. onKeyDown switches on the literals 1 and 2, so these values and that switch must
	 * change together. uiOrWeb stays 0 until the first onResume, and 0 matches neither case.
	 */
	public int ui = 1;
	public int web = 2;
	public int uiOrWeb;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//umeng api
		Log.d("test", "[AdvertisementActivity::onPause]");
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		//foot bar start
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature must run before setContentView or the platform throws. The custom
		// title layout is then installed after the content, so the title views exist for the calls
		// that follow.
		setContentView(R.layout.show_url);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		FootBar.setTitleBar(this);
		
		AdControl.addAD(this);
				
		//foot bar end
		
		Log.d("test", "AdvertisementActivity::onCreate");
		
		mWebView2 = (WebView) findViewById(R.id.previous_webView2);
		// JavaScript on, zoom off, and scripts may open windows on their own; mWebView below gets
		// the identical three settings.
		mWebView2.getSettings().setJavaScriptEnabled(true);
		mWebView2.getSettings().setSupportZoom(false);
		mWebView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		
		mWebView = (WebView) findViewById(R.id.previous_webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);//umeng api
		Log.d("test", "AdvertisementActivity::onResume");
		
		showTitle();
		
		
		// Reset on every resume, so returning to this activity, for example from the copy started
		// by the title button, loads the start page again.
		url = "http://wap.medix.cn/Module/Library/Education/Nav.htm";
		Log.d("test", "AdvertisementActivity::5"+url);
		// Selects web mode so that onKeyDown applies its history handling.
		uiOrWeb = web;
		loadUrl(url);
	}

	
	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		// showTitle runs on every resume, and setOnClickListener replaces the old listener, so
		// listeners do not pile up.
		title.setText("医学教育");		
		Button title_right_info = (Button)findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button)findViewById(R.id.btn_title_right_adv);		
		// GONE removes the info button from the layout entirely, leaving the ad button as the only
		// right-hand button.
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.VISIBLE);	
		title_right_adv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		    	Toast.makeText(AdvertisementActivity.this, "right.adv...", 500).show();
		    	// Starts this same activity class again with a plain Intent; the current instance
		    	// stays beneath it.
		    	Intent intentAdv = new Intent(AdvertisementActivity.this,AdvertisementActivity.class);
		    	AdvertisementActivity.this.startActivity(intentAdv);
			}});
	}	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Mode 1 only logs and falls through to the base handler. Mode 2 adds the history handling
		// for the back key.
		switch(uiOrWeb){
			case 1: 	Log.d("test", "[AdvertisementActivity::oKey::UI]:");
						break;
			case 2:		Log.d("test", "[AdvertisementActivity::oKey::WEB]:"+url);
						// indexOf returns -1 when the substring is absent, so the start page is
						// reloaded only when the substring occurs in url.
						int x = url.indexOf("med66");
						Log.d("test", "[AdvertisementActivity::onKeyDown]x=:"+x);
						if(x!=-1)
							loadUrl("http://wap.medix.cn/Module/Library/Education/Nav.htm");
						
		// Back with history steps back one page and consumes the key by returning true. For
		// example, with history [start, A] one back shows start. Back with no history calls
		// finish, whose override checks history again, finds none and closes.
		if ((mWebView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {			
			mWebView.goBack();
			return true;
		}else if ((!mWebView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)){
			this.finish();
			}
		}
				
		// Reached by keys other than back, by back after finish, and in every mode other than 2.
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	// maps known ad tracking links to their target pages
	public String loadUrlMedEdu(String url) {
		// Each check compares the whole string with equals, so scheme, case and query order must
		// match exactly, and a null argument throws NullPointerException at the first comparison.
		// The checks are independent, but no replacement equals any key, so at most one rewrite
		// applies. An address that matches no key comes back unchanged.
		Log.d("test", "[AdvertisementActivity::loadUrlMedEdu]:befo"+url);
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=924&UnionID=5929")){
	    	url = "http://member.med66.com/selectcourse/index.shtm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=925&UnionID=5929")){
	    	url = "http://member.med66.com/selectcourse/index_yszg.shtm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=928&UnionID=5929")){
	    	url = "http://member.med66.com/selectcourse/index_zyys.shtm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=927&UnionID=5929")){
	    	url = "http://member.med66.com/selectcourse/index_hszyzg.shtm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=977&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010linchuangzhuliyishikaoshi-wytg.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=976&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010linchuangzhuliyishi.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=975&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010linchuangzhiyeyishikaoshi-wytg.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=974&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010linchuangyishifudao.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=105&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/zlyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=103&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/yishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=94&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/neikexuezhuzhiyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=93&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/fuchankezhuzhiyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=92&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/waikexuezhuzhiyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=85&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/zhuguanyaoshi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=97&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyaoshikaoshi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=99&UnionID=5929")){
	    	url = "http://www.med66.com/hushi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=116&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/gwzlyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=114&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/gwyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=971&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/xiangzhenzhuliyishi-tgb.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=970&UnionID=5929")){
	    	url = "http://www.med66.com/xiangzhenzhuliyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=108&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/kqzlyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=106&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/kqyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=989&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010kouqiangzhuliyishikaoshi-wytg.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=988&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010kouqiangzhiyezhuliyishi.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=987&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010kouqiangzhiyeyishikaoshi-wytg.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=986&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010kouqiangzhiyeyishi.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=985&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010zhongxiyizhuliyishi-wytg.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=984&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010zhongxiyijiehezhuliyishi.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=983&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010zhongxiyiyishi-wytg.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=982&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010zhongxiyijieheyishi.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=981&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010zhongyizhuliyishifudao-wytg.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=980&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010zhongzhiyeyishi.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=979&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010zhongyiyishifudao-wytg.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=978&UnionID=5929")){
	    	url = "http://www.med66.com/zhiyeyishikaoshi/2010zhongzhiyeyishi.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=96&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/zxyzlyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=95&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/zxyyishi/";
	    }
	    // Keys 96 and 91 share one target, as do 972, 973 and 63 further down. Several tracking
	    // links lead to the same page.
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=91&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/zxyzlyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=88&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/zyyishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=973&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/weishengzhuanyezige/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=972&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/weishengzhuanyezige/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=193&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/sjjn/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=70&UnionID=5929")){
	    	url = "http://www.med66.com/shijianjinengkaoshi/yishijinengkaoshi-jpb.htm";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=69&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/zhongyaoshi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=68&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/linchuangjianyanjishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=66&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=65&UnionID=5929")){
	    	url = "http://www.med66.com/yishizigekaoshi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=61&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/yishi/";
	    }
	    if(url.equals("http://lm.med66.com/ManageCheck.asp?adsid=63&UnionID=5929")){
	    	url = "http://www.med66.com/asp/wangxiao/weishengzhuanyezige/";
	    }    
			// Logging the value before and after lets a mapping be checked by comparing the two
			// log lines.
			Log.d("test", "[AdvertisementActivity::loadUrlMedEdu]:after"+url);
		    return url;
	}

	
	
	public void loadUrl(String url) {
		Log.d("test", "[AdvertisementActivity::loadUrl]:"+url);
		// isNetworkUrl accepts only http and https addresses. Anything else, including null, is
		// skipped without a toast.
		if (URLUtil.isNetworkUrl(url)) {
			// When offline, nothing is loaded and a long toast shows the network error string; no
			// retry follows.
			if (isNetworkAvailable(mContext)) {
	        	mWebView.loadUrl(url);
			} else {
				Toast.makeText(mContext, R.string.msg_error_network, Toast.LENGTH_LONG).show();
			}

		}
	}


	/**
	 * Returns true at the first network whose state is CONNECTED. It returns false when the
	 * service is missing, the list is null or no entry is connected. Example: [wifi DISCONNECTED,
	 * mobile CONNECTED] returns true at index 1.
	 */
	public static boolean isNetworkAvailable(Activity context) {

		// The system service is looked up through the application context rather than the activity
		// itself.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {

			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {

				for (int i = 0; i < info.length; i++) {

					if (info[i].getState() == NetworkInfo.State.CONNECTED) {

						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Exposes mWebView, the view that loadUrl fills; mWebView2 is not returned.
	 */
	public WebView getWebView() {
		return mWebView;
	}

	/**
	 * Assigned in onCreate, so onKeyDown, loadUrl and finish must not run before that.
	 */
	private WebView mWebView;
	
	// goes back in the web history instead of closing while possible
	public void finish(){
		Log.d("test", "AdvertisementActivity::!!!!!!finish");
		
		// Every finish call, including the one from onKeyDown, first uses up one history step.
		// With two earlier pages in history, the third call closes the activity.
		if(mWebView.canGoBack()){
			mWebView.goBack();
		}else{
			super.finish();
		}
		
		
	}
	
}
