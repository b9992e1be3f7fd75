/*
 * Stand-in for the analytics service's client. No analytics service runs here: the session calls
 * that the screens make are accepted and nothing is reported.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
