/*
 * Robolectric tests of the start page and home screen. They check that launching puts the database
 * file in place and that a class opens its drugs sorted by pinyin with letter headers. They also
 * check that typing in the search box swaps the class list for matches on English or Chinese
 * names.
 */
package com.garberia.ivcompatibility;

import static com.garberia.ivcompatibility.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start page, classes and their drugs, search on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startPagePutsTheDatabaseInPlaceAndOpensHome() {
		MainActivity home = home();
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("IVCompatibility.db").exists());
		assertEquals(3, rows(home, R.id.lv_home_ks));
	}

	/**
	 * After a Medicine_Class row is deleted, starting again still gives three classes: the start
	 * page notices that a count is off and copies the database over again.
	 */
	@Test
	public void startPageCopiesTheDatabaseAgainWhenTheInterdictionCountIsWrong() {
		home();
		data("DELETE FROM Medicine_Class WHERE _id = 3");

		assertEquals(3, rows(home(), R.id.lv_home_ks));
	}

	@Test
	public void aClassOpensItsDrugsInPinyinOrderWithLetterHeaders() {
		MainActivity home = home();
		assertEquals("心血管系统用药", rowText(home, R.id.lv_home_ks, 1, R.id.tv_sectionlist_name));
		tapRow(home, R.id.lv_home_ks, 0);
		MedicalSectionListActivity drugs = next(home, MedicalSectionListActivity.class);

		assertEquals("抗感染药物", text(drugs, R.id.title));
		String[] names = { "阿莫西林", "两性霉素B", "庆大霉素", "青霉素钠", "头孢唑林钠" };
		// A header shows only where a row's first pinyin letter differs from the row above. 青霉素钠
		// follows 庆大霉素, and both start with Q, so its header is hidden and reads as null.
		String[] letters = { "A", "L", "Q", null, "T" };
		assertEquals(names.length, rows(drugs, R.id.lv_showlist));
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], rowText(drugs, R.id.lv_showlist, i, R.id.row_list_name));
			assertEquals(letters[i], rowText(drugs, R.id.lv_showlist, i, R.id.tv_letters));
		}
		assertEquals("羟氨苄青霉素", rowText(drugs, R.id.lv_showlist, 0, R.id.row_list_anothernames));
		// null means the view is hidden: 两性霉素B has no other name.
		assertNull(rowText(drugs, R.id.lv_showlist, 1, R.id.row_list_anothernames));
		assertEquals("Amoxicillin", rowText(drugs, R.id.lv_showlist, 0, R.id.row_list_name_en));

		tapRow(drugs, R.id.lv_showlist, 1);
		assertEquals("218", next(drugs, ShowCXActivity.class).getIntent().getStringExtra("id"));

		// Once every drug with Pid 3 is deleted, the third class opens empty, so the drug list is
		// read each time it opens.
		data("DELETE FROM Medicine WHERE Pid = 3");
		tapRow(home, R.id.lv_home_ks, 2);
		assertEquals(0, rows(next(home, MedicalSectionListActivity.class), R.id.lv_showlist));
	}

	@Test
	public void searchFindsEnglishAndChineseNamesAndClearingBringsTheClassesBack() {
		MainActivity home = home();
		EditText box = (EditText) home.findViewById(R.id.et_home_search);

		// Upper-case CILLIN still matches Penicillin Sodium and Amoxicillin, so matching ignores
		// case, and the matches replace the class body.
		box.setText("CILLIN");
		assertTrue(shown(home, R.id.ly_home_search));
		assertFalse(shown(home, R.id.ly_home_body));
		assertEquals(2, rows(home, R.id.lv_home_search));
		assertEquals("青霉素钠", rowText(home, R.id.lv_home_search, 0, R.id.row_list_name));
		assertEquals("Amoxicillin", rowText(home, R.id.lv_home_search, 1, R.id.row_list_name_en));

		box.setText("霉素");
		assertEquals(3, rows(home, R.id.lv_home_search));
		assertEquals("两性霉素B", rowText(home, R.id.lv_home_search, 2, R.id.row_list_name));
		tapRow(home, R.id.lv_home_search, 1);
		ShowCXActivity drug = next(home, ShowCXActivity.class);
		assertEquals("庆大霉素", text(drug, R.id.tv_title_cn));

		box.setText("xyz");
		assertEquals(0, rows(home, R.id.lv_home_search));

		// The clear button empties the box, brings the class body back and hides itself.
		home.findViewById(R.id.ibtn_home_search_del).performClick();
		assertEquals("", box.getText().toString());
		assertTrue(shown(home, R.id.ly_home_body));
		assertFalse(shown(home, R.id.ly_home_search));
		assertFalse(shown(home, R.id.ibtn_home_search_del));
	}
}
