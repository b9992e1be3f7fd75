/*
 * Robolectric tests of the compatibility check. They cover choosing drugs from a class or by
 * search, the check list with its interaction count and edit mode, the results screen that counts
 * each drug's pairs and sorts them into four tables, and the edit screen. checkList opens the
 * check screen from the foot bar, chooseFromClass goes through the plus button and a class, and
 * fourChosen picks four drugs across two classes. Choices made on one screen show on another once
 * back() resumes it.
 */
package com.garberia.ivcompatibility;

import static com.garberia.ivcompatibility.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garberia.ivcompatibility.ivc.IvcAddListActivity;
import com.garberia.ivcompatibility.ivc.IvcAddSectionListActivity;
import com.garberia.ivcompatibility.ivc.IvcEditActivity;
import com.garberia.ivcompatibility.ivc.IvcMainActivity;
import com.garberia.ivcompatibility.ivc.IvcMatchActivity;
import com.garberia.ivcompatibility.ivc.IvcMatchDetailActivity;
import com.garberia.ivcompatibility.ivc.IvcMatchDetailAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Check list, choosing drugs, results, the edit screen. */
@RunWith(RobolectricTestRunner.class)
public class IvcTest {

	private static IvcActivity checkList() {
		MainActivity home = home();
		home.findViewById(R.id.btn_menu_02).performClick();
		return next(home, IvcActivity.class);
	}

	/**
	 * The class picker finishes as soon as a class is tapped, and the drug list it starts is
	 * returned.
	 */
	private static IvcAddSectionListActivity chooseFromClass(Activity from, int classPosition) {
		from.findViewById(R.id.imgbtn_title_plus).performClick();
		IvcMainActivity classes = next(from, IvcMainActivity.class);
		tapRow(classes, R.id.lv_home_ks, classPosition);
		assertTrue(classes.isFinishing());
		return next(classes, IvcAddSectionListActivity.class);
	}

	/**
	 * Returns the drawable the row's check image was built from: img_check1 for a chosen drug,
	 * img_check0 otherwise.
	 */
	private static int check(View row) {
		return shadowOf(row.findViewById(R.id.img_ivc_check).getBackground()).getCreatedFromResId();
	}

	/** Chooses 青霉素钠, 庆大霉素, 阿莫西林 and 肝素钠, and returns the check list showing them. */
	private static IvcActivity fourChosen() {
		IvcActivity ivc = checkList();
		IvcAddSectionListActivity antiInfective = chooseFromClass(ivc, 0);
		// Rows 3, 2 and 0 of the first class are 青霉素钠, 庆大霉素 and 阿莫西林; the add button then closes
		// the list.
		for (int row : new int[] { 3, 2, 0 }) {
			tapRow(antiInfective, R.id.lv_ivc_add, row);
		}
		antiInfective.findViewById(R.id.btn_ivc_add).performClick();
		assertTrue(antiInfective.isFinishing());
		// Row 2 of the second class is 肝素钠; only a tap follows, with no add button, yet back()
		// shows all four on the check list.
		tapRow(chooseFromClass(ivc, 1), R.id.lv_ivc_add, 2);
		back(ivc);
		return ivc;
	}

	@Test
	public void checkListShowsTheChosenDrugsAndTheirCountAndEditsThem() {
		IvcActivity ivc = checkList();
		assertTrue(shown(ivc, R.id.img_ivc_empty));
		assertTrue(shown(ivc, R.id.tv_add_tip));
		assertFalse(shown(ivc, R.id.lv_ivc));
		// With nothing chosen the count is 0, and the empty picture and tip stand in for the list.
		assertEquals("0种相互作用", text(ivc, R.id.tv_types));

		ivc = fourChosen();
		assertFalse(shown(ivc, R.id.img_ivc_empty));
		assertEquals("4种相互作用", text(ivc, R.id.tv_types));
		String[] chosen = { "肝素钠", "阿莫西林", "庆大霉素", "青霉素钠" };
		assertEquals(chosen.length, rows(ivc, R.id.lv_ivc));
		for (int i = 0; i < chosen.length; i++) {
			assertEquals(chosen[i], rowText(ivc, R.id.lv_ivc, i, R.id.row_list_name));
		}
		// Row 3 is drawn into row 2's recycled view and must still show its own other name, 苄青霉素.
		assertEquals("苄青霉素", shownText(row(ivc, R.id.lv_ivc, 3, row(ivc, R.id.lv_ivc, 2, null)),
				R.id.row_list_anothernames));

		ivc.findViewById(R.id.btn_ivc_edit).performClick();
		assertEquals("完成", text(ivc, R.id.btn_ivc_edit));
		assertTrue(shown(ivc, R.id.btn_ivc_clean));
		assertFalse(shown(ivc, R.id.btn_ivc));
		assertFalse(shown(ivc, R.id.imgbtn_title_plus));
		// In edit mode a tap removes the drug. Dropping 庆大霉素 (row 2) leaves three drugs and one
		// interaction, the 肝素钠 and 青霉素钠 pair; its three pairs are traced in the results test.
		tapRow(ivc, R.id.lv_ivc, 2);
		assertEquals(3, rows(ivc, R.id.lv_ivc));
		assertEquals("1种相互作用", text(ivc, R.id.tv_types));
		assertEquals("完成", text(ivc, R.id.btn_ivc_edit));

		// Clearing also leaves edit mode, restoring the 编辑 label and the check button.
		ivc.findViewById(R.id.btn_ivc_clean).performClick();
		assertEquals(0, rows(ivc, R.id.lv_ivc));
		assertTrue(shown(ivc, R.id.img_ivc_empty));
		assertEquals("编辑", text(ivc, R.id.btn_ivc_edit));
		assertTrue(shown(ivc, R.id.btn_ivc));
	}

	@Test
	public void classAndSearchRowsToggleTheirDrugs() {
		IvcActivity ivc = checkList();
		IvcAddSectionListActivity drugs = chooseFromClass(ivc, 0);
		assertEquals("抗感染药物", text(drugs, R.id.title));
		assertEquals("0种药被选择", text(drugs, R.id.tv_ivc_add_types));
		// Five children means every row was laid out at once inside the scroll view, not only the
		// visible ones.
		assertEquals("all rows laid out inside the scroll view", 5,
				((android.widget.ListView) drugs.findViewById(R.id.lv_ivc_add)).getChildCount());
		// Taps toggle: row 3 on, row 1 on, row 3 off again, and the count follows each change.
		assertEquals(R.drawable.img_check1, check(tapRow(drugs, R.id.lv_ivc_add, 3)));
		assertEquals("1种药被选择", text(drugs, R.id.tv_ivc_add_types));
		assertEquals(R.drawable.img_check1, check(tapRow(drugs, R.id.lv_ivc_add, 1)));
		assertEquals("2种药被选择", text(drugs, R.id.tv_ivc_add_types));
		assertEquals(R.drawable.img_check0, check(tapRow(drugs, R.id.lv_ivc_add, 3)));
		assertEquals("1种药被选择", text(drugs, R.id.tv_ivc_add_types));
		// Row 0 drawn into the view of row 1, which was left checked, must show its own other name
		// and an unchecked box.
		View reused = row(drugs, R.id.lv_ivc_add, 0, row(drugs, R.id.lv_ivc_add, 1, null));
		assertEquals("羟氨苄青霉素", shownText(reused, R.id.row_list_anothernames));
		assertEquals(R.drawable.img_check0, check(reused));

		ivc.findViewById(R.id.imgbtn_title_plus).performClick();
		IvcMainActivity search = next(ivc, IvcMainActivity.class);
		((EditText) search.findViewById(R.id.et_home_search)).setText("霉素");
		assertEquals("两性霉素B", rowText(search, R.id.lv_home_search, 2, R.id.row_list_name));
		// The search list shows the same choices: 两性霉素B, chosen in the class list, is drawn
		// checked, and tapping it unchecks it.
		assertEquals(R.drawable.img_check1,
				check(((android.widget.ListView) search.findViewById(R.id.lv_home_search)).getAdapter()
						.getView(2, null, null)));
		assertEquals(R.drawable.img_check0, check(tapRow(search, R.id.lv_home_search, 2)));
		// Row 0 of the 霉素 search is 青霉素钠, so after these taps it is the only drug chosen.
		assertEquals(R.drawable.img_check1, check(tapRow(search, R.id.lv_home_search, 0)));
		back(ivc);
		assertEquals(1, rows(ivc, R.id.lv_ivc));
		assertEquals("青霉素钠", rowText(ivc, R.id.lv_ivc, 0, R.id.row_list_name));

		// Opened directly, this screen sees the same choices: 青霉素钠 is chosen, so tapping it in a
		// cillin search unchecks it.
		IvcAddListActivity same = open(IvcAddListActivity.class, new Intent());
		((EditText) same.findViewById(R.id.et_home_search)).setText("cillin");
		assertEquals(R.drawable.img_check0, check(tapRow(same, R.id.lv_home_search, 0)));
		((EditText) same.findViewById(R.id.et_home_search)).setText("");
		// With class 3's drugs deleted, that class's list opens with its title but no rows.
		data("DELETE FROM Medicine WHERE Pid = 3");
		tapRow(same, R.id.lv_home_ks, 2);
		IvcAddSectionListActivity none = next(same, IvcAddSectionListActivity.class);
		assertEquals("消化系统用药", text(none, R.id.title));
		assertEquals(0, rows(none, R.id.lv_ivc_add));
	}

	@Test
	public void resultsCountEachDrugAndListThePairsPerTable() {
		IvcActivity ivc = fourChosen();
		ivc.findViewById(R.id.btn_ivc).performClick();
		IvcMatchActivity match = next(ivc, IvcMatchActivity.class);
		// 4 is the number of pairs. The per-drug counts 2, 1, 3 and 2 for 肝素钠, 阿莫西林, 庆大霉素 and 青霉素钠
		// add up to 8 because each pair counts for both of its drugs.
		assertEquals("4", text(match, R.id.tv_ivc_match_num));
		String[] counts = { "2", "1", "3", "2" };
		for (int i = 0; i < counts.length; i++) {
			assertEquals(counts[i], rowText(match, R.id.lv_ivc_match, i, R.id.tv_row_ivc_match_num));
		}
		assertEquals("苄青霉素", shownText(row(match, R.id.lv_ivc_match, 3, row(match, R.id.lv_ivc_match, 2, null)),
				R.id.row_list_anothernames));

		data("UPDATE Medicine SET Anothername_cn = NULL, Name_en = NULL WHERE _id = 3");
		tapRow(match, R.id.lv_ivc_match, 2);
		IvcMatchDetailActivity gentamicin = next(match, IvcMatchDetailActivity.class);
		assertEquals("庆大霉素", text(gentamicin, R.id.title));
		// Tables with no pair for 庆大霉素, 1 and 3, are hidden. Table 2 holds its pairs with 阿莫西林 and
		// 青霉素钠, and table 4 its pair with 肝素钠.
		assertFalse(shown(gentamicin, R.id.ly_ivc_match_detail_1));
		assertFalse(shown(gentamicin, R.id.ly_ivc_match_detail_3));
		assertEquals(2, rows(gentamicin, R.id.lv_ivc_match_2));
		assertEquals("庆大霉素", rowText(gentamicin, R.id.lv_ivc_match_2, 1, R.id.row_list_name1));
		assertEquals("青霉素钠", rowText(gentamicin, R.id.lv_ivc_match_2, 1, R.id.row_list_name2));
		assertNull(rowText(gentamicin, R.id.lv_ivc_match_2, 1, R.id.row_list_anothernames1));
		assertEquals("肝素钠", rowText(gentamicin, R.id.lv_ivc_match_4, 0, R.id.row_list_name2));
		View reused = row(gentamicin, R.id.lv_ivc_match_2, 1, row(gentamicin, R.id.lv_ivc_match_2, 0, null));
		assertEquals("苄青霉素", shownText(reused, R.id.row_list_anothernames2));
		assertEquals("Penicillin Sodium", shownText(reused, R.id.row_list_name_en2));

		// The summary lists each pair once: 肝素钠 with 青霉素钠 in table 1, 阿莫西林 and 青霉素钠 each with 庆大霉素
		// in table 2, and 肝素钠 with 庆大霉素 in table 4.
		match.findViewById(R.id.ly_ivc_match_all).performClick();
		IvcMatchDetailAllActivity all = next(match, IvcMatchDetailAllActivity.class);
		assertFalse(shown(all, R.id.ly_ivc_match_detail_3));
		assertEquals(1, rows(all, R.id.lv_ivc_match_1));
		assertEquals("肝素钠", rowText(all, R.id.lv_ivc_match_1, 0, R.id.row_list_name1));
		assertEquals("青霉素钠", rowText(all, R.id.lv_ivc_match_1, 0, R.id.row_list_name2));
		assertEquals(2, rows(all, R.id.lv_ivc_match_2));
		assertEquals("阿莫西林", rowText(all, R.id.lv_ivc_match_2, 0, R.id.row_list_name1));
		assertEquals("Gentamicin", rowText(all, R.id.lv_ivc_match_2, 0, R.id.row_list_name_en2));
		reused = row(all, R.id.lv_ivc_match_2, 1, row(all, R.id.lv_ivc_match_2, 0, null));
		assertEquals("Gentamicin", shownText(reused, R.id.row_list_name_en1));
		assertEquals("苄青霉素", shownText(reused, R.id.row_list_anothernames2));
		assertEquals(1, rows(all, R.id.lv_ivc_match_4));
	}

	@Test
	public void editScreenListsTheChosenDrugsAndAddsMore() {
		IvcActivity ivc = checkList();
		// The edit screen reads the shared choices when it opens: empty at first, then 奥美拉唑 once
		// it is chosen from the third class.
		IvcEditActivity edit = open(IvcEditActivity.class, new Intent());
		assertTrue(shown(edit, R.id.img_ivc_empty));
		assertFalse(shown(edit, R.id.lv_ivc));

		tapRow(chooseFromClass(ivc, 2), R.id.lv_ivc_add, 0);
		edit = open(IvcEditActivity.class, new Intent());
		assertFalse(shown(edit, R.id.img_ivc_empty));
		assertEquals("奥美拉唑", rowText(edit, R.id.lv_ivc, 0, R.id.row_list_name));
		assertEquals("洛赛克", rowText(edit, R.id.lv_ivc, 0, R.id.row_list_anothernames));
		edit.findViewById(R.id.imgbtn_title_plus).performClick();
		next(edit, IvcMainActivity.class);

		// After the chosen drug's Medicine row is deleted, the edit screen, the check list and the
		// results still show that one drug.
		data("DELETE FROM Medicine WHERE _id = 8");
		assertEquals("奥美拉唑", rowText(open(IvcEditActivity.class, new Intent()), R.id.lv_ivc, 0, R.id.row_list_name));
		back(ivc);
		assertEquals("奥美拉唑", rowText(ivc, R.id.lv_ivc, 0, R.id.row_list_name));
		ivc.findViewById(R.id.btn_ivc).performClick();
		assertEquals(1, rows(next(ivc, IvcMatchActivity.class), R.id.lv_ivc_match));
	}
}
