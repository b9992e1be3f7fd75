/*
 * Gives the five foot-bar buttons of a screen click listeners that each start a fixed screen, with
 * button i opening SCREENS[i].
 */
package com.garberia.ivcompatibility.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garberia.ivcompatibility.FavoritesActivity;
import com.garberia.ivcompatibility.IvcActivity;
import com.garberia.ivcompatibility.MainActivity;
import com.garberia.ivcompatibility.MoreActivity;
import com.garberia.ivcompatibility.R;
import com.garberia.ivcompatibility.RecentlyListActivity;

/**
 * 底部菜单: wires the five foot buttons of the menu layout that a screen includes.
 */
public class FootBar {
	/**
	 * BUTTONS and SCREENS must stay the same length and in the same order, since one counter
	 * indexes both, and the calling screen's layout must contain every id listed.
	 */
	private static final int[] BUTTONS = { R.id.btn_menu_01, R.id.btn_menu_02,
			R.id.btn_menu_03, R.id.btn_menu_04, R.id.btn_menu_05 };
	private static final Class<?>[] SCREENS = { MainActivity.class,
			IvcActivity.class, FavoritesActivity.class,
			RecentlyListActivity.class, MoreActivity.class };

	public static void setTitleBar(final Activity activity) {
		for (int i = 0; i < BUTTONS.length; i++) {
			// Copied into a final local so each anonymous listener keeps its own screen class
			// rather than reading the loop counter.
			final Class<?> screen = SCREENS[i];
			activity.findViewById(BUTTONS[i]).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							activity.startActivity(new Intent(activity, screen));
						}
					});
		}
	}
}
