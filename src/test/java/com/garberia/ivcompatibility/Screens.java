package com.garberia.ivcompatibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.Map;

/** Test helpers: follow the app from screen to screen as a user would. */
final class Screens {
	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new IdentityHashMap<>();

	/** Starts the app from its launcher intent, taps the start button and returns the home screen. */
	static MainActivity home() {
		CONTROLLERS.clear();
		Intent launch = launcher();
		assertEquals(MainStartActivity.class.getName(), launch.getComponent().getClassName());
		Activity start = open(MainStartActivity.class, launch);
		start.findViewById(R.id.ibtn_start).performClick();
		return next(start, MainActivity.class);
	}

	static Intent launcher() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.garberia.ivcompatibility");
		String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0).activityInfo.name;
		return intent.setClassName("com.garberia.ivcompatibility", name);
	}

	/** The screen that from started last, which must be of the given class, opened and resumed. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return open(expected, intent);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		CONTROLLERS.put(controller.get(), controller);
		return controller.get();
	}

	/** Taps a row and returns the row view that the tap went to. */
	static View tapRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return row;
	}

	/** Brings a screen back to the front, as when the screen above it closes. */
	static void back(Activity activity) {
		CONTROLLERS.get(activity).pause().resume();
	}

	/** Presses a row past the long-press time and lifts the finger: the press starts no screen. */
	static void longPressRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
				ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		long up = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The text of a view in row position of a list, or null when that view is hidden. */
	static String rowText(Activity activity, int listId, int position, int viewId) {
		return shownText(row(activity, listId, position, null), viewId);
	}

	/** The row at position, drawn into convertView as a scrolling list reuses the row of another. */
	static View row(Activity activity, int listId, int position, View convertView) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter().getView(position, convertView, list);
	}

	static String shownText(View row, int viewId) {
		TextView view = (TextView) row.findViewById(viewId);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	/** Changes the data the app has put in place, as a data update would. */
	static void data(String sql) {
		File file = org.robolectric.RuntimeEnvironment.getApplication().getDatabasePath("IVCompatibility.db");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql);
		db.close();
	}

	static int rows(Activity activity, int listId) {
		return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
	}

	static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	/** Whether a shown text view of the screen holds exactly this text. */
	static boolean showsText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView) {
			return text.equals(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (showsText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The drug page reached from the home screen through a class and a row of its drugs. */
	static ShowCXActivity drug(MainActivity home, int classPosition, int row) {
		tapRow(home, R.id.lv_home_ks, classPosition);
		MedicalSectionListActivity drugs = next(home, MedicalSectionListActivity.class);
		tapRow(drugs, R.id.lv_showlist, row);
		return next(drugs, ShowCXActivity.class);
	}

	/** Taps a button of the dialog shown last. */
	static void answer(int button) {
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean shown(Activity activity, int viewId) {
		return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
	}
}
