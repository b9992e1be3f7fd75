/*
 * Binds drug name rows to a list view from parallel lists indexed by position: titles sets the row
 * count, and optional alias, English name and pinyin lists fill extra text views. Each constructor
 * leaves the lists it does not take as null, and getView hides the matching view when its list is
 * null. Every non-null list must hold at least as many entries as titles, since getView reads each
 * one at the same position.
 */
package com.garberia.ivcompatibility.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.ivcompatibility.R;
import com.garberia.ivcompatibility.util.LettersOrderBy;

import java.util.List;

public class NameListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	private List<String> titles;
	private List<String> anothernames;
	private List<String> name_en;
	private List<String> pinyins;
	private Context context;

	public NameListAdapter(Context context, List<String> list,
			List<String> anothernames, List<String> name_en, List<String> pinyins) {
		this.context = context;
		this.titles = list;
		this.anothernames = anothernames;
		this.name_en = name_en;
		this.pinyins = pinyins;
		Log.d("test", "NameListAdapter::context::");
	}

	public NameListAdapter(Context context, List<String> list,
			List<String> anothernames, List<String> name_en) {
		this.context = context;
		this.titles = list;
		this.anothernames = anothernames;
		this.name_en = name_en;
		Log.d("test", "NameListAdapter::context::");
	}

	public NameListAdapter(Context context, List<String> list,
			List<String> name_en) {
		this.context = context;
		this.titles = list;
		this.name_en = name_en;
	}

	public NameListAdapter(Context context, List<String> list) {
		this.context = context;
		this.titles = list;
	}

	public int getCount() {
		return titles.size();
	}

	/**
	 * Returns null, so callers look up the row's data in their own lists by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		mInflater = LayoutInflater.from(context);
		LinearLayout view = null;
		if (convertView == null) {
			view = (LinearLayout) mInflater
					.inflate(R.layout.row_showlist, null);

		} else {
			view = (LinearLayout) convertView;
		}
		// 找到控件
		TextView tv_letters = (TextView) view.findViewById(R.id.tv_letters);
		TextView row_list_name = (TextView) view
				.findViewById(R.id.row_list_name);
		TextView row_list_anothernames = (TextView) view
				.findViewById(R.id.row_list_anothernames);
		TextView row_list_name_en = (TextView) view
				.findViewById(R.id.row_list_name_en);
		// The letter header shows only when pinyins was supplied and LettersOrderBy.letters
		// returns non-null text for this position; the helper is then called a second time to fill
		// in the text.
		if (pinyins == null) {
			tv_letters.setVisibility(View.GONE);
		} else if (LettersOrderBy.letters(pinyins, position) == null) {
			tv_letters.setVisibility(View.GONE);
		} else {
			tv_letters.setVisibility(View.VISIBLE);
			tv_letters.setText(LettersOrderBy.letters(pinyins, position));
			Log.d("test", "NameListAdapter::getView::tv_letters.getText()"
					+ tv_letters.getText());
		}

		// An alias is shown only if the list exists and its entry at this position is neither null
		// nor empty; otherwise the alias view is hidden.
		if (anothernames == null || anothernames.get(position) == null
				|| anothernames.get(position).length() == 0) {
			row_list_anothernames.setVisibility(View.GONE);
		} else {
			// 复用的行可能之前被隐藏
			row_list_anothernames.setVisibility(View.VISIBLE);
			row_list_anothernames.setText(anothernames.get(position));
		}

		// With a null name_en list, as left by the two shortest constructors, the English name
		// view is hidden.
		if (name_en == null) {
			row_list_name_en.setVisibility(View.GONE);
		} else {
			row_list_name_en.setText(name_en.get(position));
		}
		row_list_name.setText(titles.get(position));

		return view;
	}

}
