/*
 * Robolectric tests that go from home to a drug page and check what it shows: names, the upper
 * list of compatibility tables, the lower list of guide parts, and the detail screens these open.
 * They also cover the star that bookmarks a drug and the favorites and recently viewed lists. Each
 * test starts fresh through Screens.home and reads rows by building them through the list
 * adapters. Some steps change the database directly with data(), which shows which screens re-read
 * it and which keep what they listed.
 */
package com.garberia.ivcompatibility;

import static com.garberia.ivcompatibility.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drug page, its details, bookmarks, recently viewed. */
@RunWith(RobolectricTestRunner.class)
public class DrugPageTest {

	/**
	 * Checks the row count as well as each row's text in order, so an extra or missing row fails
	 * too; the activity is taken from the list's context.
	 */
	private static void assertRows(ListView list, int viewId, String... texts) {
		assertEquals(texts.length, list.getAdapter().getCount());
		for (int i = 0; i < texts.length; i++) {
			assertEquals(texts[i], rowText((android.app.Activity) list.getContext(), list.getId(), i, viewId));
		}
	}

	@Test
	public void drugPageListsItsTablesAndGuideAndIsRecorded() {
		MainActivity home = home();
		// Class 0, row 3 is 青霉素钠 in the pinyin order of the first class's drugs.
		ShowCXActivity penicillin = drug(home, 0, 3);
		assertEquals("青霉素钠", text(penicillin, R.id.tv_title_cn));
		assertEquals("苄青霉素", text(penicillin, R.id.tv_title_another));
		assertEquals("Penicillin Sodium", text(penicillin, R.id.tv_title_en));
		assertRows((ListView) penicillin.findViewById(R.id.lv_up), R.id.tv_sectionlist_name, "可配伍", "不宜配伍");
		assertRows((ListView) penicillin.findViewById(R.id.lv_down), R.id.tv_sectionlist_name,
				"规格及PH值", "应用", "给药说明", "不良反应");

		ShowCXActivity heparin = drug(home, 1, 2);
		assertRows((ListView) heparin.findViewById(R.id.lv_up), R.id.tv_sectionlist_name, "可配伍", "稀释后混合", "分开注射");

		// Row 1 is 两性霉素B, which has no other name, so that title line is hidden and the upper list
		// holds only the single-use table.
		ShowCXActivity alone = drug(home, 0, 1);
		assertFalse(shown(alone, R.id.tv_title_another));
		assertRows((ListView) alone.findViewById(R.id.lv_up), R.id.tv_sectionlist_name, "单独使用");

		ShowCXActivity noAdr = drug(home, 2, 1);
		assertRows((ListView) noAdr.findViewById(R.id.lv_down), R.id.tv_sectionlist_name, "规格及PH值", "应用", "给药说明");

		// Four drug pages were opened above, and the recent list shows them newest first.
		home.findViewById(R.id.btn_menu_04).performClick();
		RecentlyListActivity recent = next(home, RecentlyListActivity.class);
		assertRows(recent.getListView(), R.id.row_list_name, "泮托拉唑", "两性霉素B", "肝素钠", "青霉素钠");

		// With the guide row gone, the 应用 detail shows only the seven-space indent that prefixes
		// every entry, with nothing after it.
		data("DELETE FROM Medicine_Guide WHERE _id = 1");
		ShowCXActivity noGuide = drug(home, 0, 3);
		tapRow(noGuide, R.id.lv_down, 1);
		assertEquals("       ", text(next(noGuide, ShowCXDetailActivity.class), R.id.tv_detail));
	}

	@Test
	public void detailsListRelatedDrugsOrShowTheText() {
		ShowCXActivity penicillin = drug(home(), 0, 3);
		// Row 1 of the upper list is the 不宜配伍 table; a table row opens the detail screen in list
		// mode, with the related drugs shown and the text view hidden.
		tapRow(penicillin, R.id.lv_up, 1);
		ShowCXDetailActivity related = next(penicillin, ShowCXDetailActivity.class);
		assertEquals("不宜配伍", text(related, R.id.title));
		assertEquals("青霉素钠", text(related, R.id.tv_title_cn));
		assertFalse(shown(related, R.id.tv_detail));
		assertRows((ListView) related.findViewById(R.id.lv_detail), R.id.row_list_name, "庆大霉素");
		// Tapping a related drug opens that drug's own page, whose upper list then shows its own
		// tables.
		tapRow(related, R.id.lv_detail, 0);
		ShowCXActivity gentamicin = next(related, ShowCXActivity.class);
		assertEquals("Gentamicin", text(gentamicin, R.id.tv_title_en));
		assertRows((ListView) gentamicin.findViewById(R.id.lv_up), R.id.tv_sectionlist_name, "不宜配伍", "分开注射");

		// Lower-list rows open the same detail screen in text mode: the list is hidden and the
		// entry follows the indent.
		tapRow(penicillin, R.id.lv_down, 0);
		ShowCXDetailActivity ph = next(penicillin, ShowCXDetailActivity.class);
		assertEquals("规格及PH值", text(ph, R.id.title));
		assertFalse(shown(ph, R.id.lv_detail));
		assertEquals("       注射用粉针：0.48g（80万U）；pH 5.0～7.5", text(ph, R.id.tv_detail));
		tapRow(penicillin, R.id.lv_down, 3);
		assertEquals("       示例：过敏反应。", text(next(penicillin, ShowCXDetailActivity.class), R.id.tv_detail));
	}

	@Test
	public void theStarBookmarksAndFavoritesOpenAndDeleteThem() {
		MainActivity home = home();
		ShowCXActivity penicillin = drug(home, 0, 3);
		// f0 and f1 are the two star states; exactly one is shown, and tapping swaps them and
		// bookmarks the drug.
		assertTrue(shown(penicillin, R.id.imgbtn_title_f0));
		assertFalse(shown(penicillin, R.id.imgbtn_title_f1));
		penicillin.findViewById(R.id.imgbtn_title_f0).performClick();
		assertTrue(shown(penicillin, R.id.imgbtn_title_f1));
		assertFalse(shown(penicillin, R.id.imgbtn_title_f0));
		drug(home, 0, 2).findViewById(R.id.imgbtn_title_f0).performClick();

		home.findViewById(R.id.btn_menu_03).performClick();
		FavoritesActivity favorites = next(home, FavoritesActivity.class);
		// 青霉素钠 was starred before 庆大霉素 but is listed second, so favorites run newest first.
		assertRows(favorites.getListView(), R.id.row_list_name, "庆大霉素", "青霉素钠");
		assertRows(favorites.getListView(), R.id.row_list_name_en, "Gentamicin", "Penicillin Sodium");
		tapRow(favorites, android.R.id.list, 1);
		assertEquals("青霉素钠", text(next(favorites, ShowCXActivity.class), R.id.tv_title_cn));

		// Long-press then yes removes a favorite; 青霉素钠 is still listed after Medicine row 1 is
		// deleted and the screen comes back to the front.
		longPressRow(favorites, android.R.id.list, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertRows(favorites.getListView(), R.id.row_list_name, "青霉素钠");
		data("DELETE FROM Medicine WHERE _id = 1");
		back(favorites);
		assertRows(favorites.getListView(), R.id.row_list_name, "青霉素钠");

		// Un-starring from the drug page, which is still open, removes the last favorite, so a
		// newly opened favorites screen is empty.
		penicillin.findViewById(R.id.imgbtn_title_f1).performClick();
		assertTrue(shown(penicillin, R.id.imgbtn_title_f0));
		favorites.findViewById(R.id.btn_menu_03).performClick();
		assertEquals(0, next(favorites, FavoritesActivity.class).getListView().getAdapter().getCount());
	}

	@Test
	public void recentlyViewedListsNewestFirstOpensAndDeletes() {
		MainActivity home = home();
		// Opening 青霉素钠 twice leaves one entry at the top, so each drug appears once, newest first.
		drug(home, 0, 3);
		drug(home, 0, 1);
		drug(home, 0, 3);
		home.findViewById(R.id.btn_menu_04).performClick();
		RecentlyListActivity recent = next(home, RecentlyListActivity.class);
		assertRows(recent.getListView(), R.id.row_list_name, "青霉素钠", "两性霉素B");

		tapRow(recent, android.R.id.list, 1);
		// The drug page receives the drug's id as the string extra "id".
		assertEquals("218", next(recent, ShowCXActivity.class).getIntent().getStringExtra("id"));

		// Answering no keeps the entry; answering yes removes it.
		longPressRow(recent, android.R.id.list, 0);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, recent.getListView().getAdapter().getCount());
		longPressRow(recent, android.R.id.list, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertRows(recent.getListView(), R.id.row_list_name, "两性霉素B");
		// Deleting the remaining drug's Medicine row does not empty the recent list when the
		// screen resumes.
		data("DELETE FROM Medicine WHERE _id = 218");
		back(recent);
		assertRows(recent.getListView(), R.id.row_list_name, "两性霉素B");
	}
}
