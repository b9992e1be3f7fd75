/*
 * Stand-in for the ad banner. No ad service runs here, so no banner is added.
 */
package com.garberia.ivcompatibility.util;

import android.app.Activity;

public class AdControl {

	public static void addAD(Activity activity) {
	}
}
