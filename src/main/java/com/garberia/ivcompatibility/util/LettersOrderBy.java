package com.garberia.ivcompatibility.util;

import java.util.List;

/**
 * Letter headers for lists ordered by pinyin.
 */
public class LettersOrderBy {

	/**
	 * The upper-case first letter of the pinyin at position when it starts a new letter (the
	 * first row, or a letter other than the row before's), else null.
	 */
	public static String letters(List<String> pinyins, int position) {
		String letter = pinyins.get(position).substring(0, 1).toUpperCase();
		if (position == 0
				|| !letter.equals(pinyins.get(position - 1).substring(0, 1).toUpperCase())) {
			return letter;
		}
		return null;
	}
}
