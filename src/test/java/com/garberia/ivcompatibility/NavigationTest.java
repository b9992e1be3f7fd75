/*
 * Robolectric tests of moving around the app. They check that each foot button starts its screen
 * and that More opens about, law, feedback and the start page. They also check that the education
 * page loads its start page, steps back through its history and shows a toast when offline, and
 * that Back on home asks before leaving. Network state, toasts, dialogs and process death are read
 * through Robolectric shadows.
 */
package com.garberia.ivcompatibility;

import static com.garberia.ivcompatibility.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import com.garberia.ivcompatibility.more.AdvertisementActivity;
import com.garberia.ivcompatibility.more.LawStatementActivity;
import com.garberia.ivcompatibility.more.MoreAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Foot bar, More, medical education page, leaving home. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/**
	 * The address the education page must load first when it opens.
	 */
	private static final String START_PAGE = "http://wap.medix.cn/Module/Library/Education/Nav.htm";

	@Test
	public void eachFootButtonStartsItsScreen() {
		// A drug page carries the foot bar, and each button must start the screen paired with it
		// by index.
		ShowCXActivity drug = drug(home(), 0, 0);
		int[] buttons = { R.id.btn_menu_01, R.id.btn_menu_02, R.id.btn_menu_03, R.id.btn_menu_04, R.id.btn_menu_05 };
		Class<?>[] screens = { MainActivity.class, IvcActivity.class, FavoritesActivity.class,
				RecentlyListActivity.class, MoreActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			drug.findViewById(buttons[i]).performClick();
			// next also checks the class that was started, so a button wired to the wrong screen
			// fails here.
			next(drug, screens[i].asSubclass(Activity.class));
		}
	}

	private static MoreActivity more() {
		MainActivity home = home();
		home.findViewById(R.id.btn_menu_05).performClick();
		return next(home, MoreActivity.class);
	}

	@Test
	public void moreOpensAboutLawAndTheStartPage() {
		MoreActivity more = more();
		assertEquals("更多", text(more, R.id.title));
		// Rows 1 to 3 open about, the law statement and the start page; row 0, feedback, is tested
		// below.
		tapRow(more, R.id.lv_more, 1);
		MoreAboutActivity about = next(more, MoreAboutActivity.class);
		// showsText searches the whole window for a visible view holding exactly that string
		// resource.
		assertTrue(showsText(about.getWindow().getDecorView(), about.getString(R.string.msg_more_about)));
		tapRow(more, R.id.lv_more, 2);
		LawStatementActivity law = next(more, LawStatementActivity.class);
		assertTrue(showsText(law.getWindow().getDecorView(), law.getString(R.string.msg_more_law)));
		tapRow(more, R.id.lv_more, 3);
		next(more, MainStartActivity.class);
	}

	@Test
	public void feedbackKeepsASentTextAndRefusesAnEmptyOne() throws Exception {
		MoreActivity more = more();
		tapRow(more, R.id.lv_more, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A sent feedback text is stored in feedback.txt in the app's files directory.
		File kept = new File(more.getFilesDir(), "feedback.txt");

		// An empty text is refused with a toast, the dialog stays open and no file is created, so
		// the positive button must not close the dialog by itself.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertFalse(kept.exists());

		((EditText) shadowOf(dialog).getView()).setText("请增加更多药物");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		// A sent text is stored with a trailing newline, and the dialog closes.
		assertEquals("请增加更多药物\n", new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
	}

	@Test
	public void educationPageLoadsItsStartPageOrToastsWithoutNetwork() {
		MainActivity home = home();
		home.findViewById(R.id.btn_title_right_adv).performClick();
		AdvertisementActivity page = next(home, AdvertisementActivity.class);
		WebView web = page.getWebView();
		assertEquals(START_PAGE, shadowOf(web).getLastLoadedUrl());

		// With history, Back steps the web view back once and keeps the page open; without
		// history, Back closes the page.
		shadowOf(web).setCanGoBack(true);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		shadowOf(web).setCanGoBack(false);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());

		// loadUrlMedEdu swaps one known address for another and returns any other address
		// unchanged.
		assertEquals("http://www.med66.com/hushi/",
				page.loadUrlMedEdu("http://lm.med66.com/ManageCheck.asp?adsid=99&UnionID=5929"));
		assertEquals("http://example.org/", page.loadUrlMedEdu("http://example.org/"));

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network is marked disconnected, so the next page opened loads nothing and toasts
		// the network error.
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		home.findViewById(R.id.btn_title_right_adv).performClick();
		AdvertisementActivity offline = next(home, AdvertisementActivity.class);
		assertNull(shadowOf(offline.getWebView()).getLastLoadedUrl());
		assertEquals(offline.getString(R.string.msg_error_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnHomeAsksThenShowsTheOfferWallOrQuits() {
		MainActivity home = home();
		// Back is consumed and only opens a dialog. Yes shows two toasts, the promotion wall
		// starting and then ending, and no kills the process.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(home.isFinishing());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("推广墙开始"));
		assertEquals("推广墙结束", ShadowToast.getTextOfLatestToast());

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
