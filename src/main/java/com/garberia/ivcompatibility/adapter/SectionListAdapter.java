/*
 * Turns a list of title strings into list rows. Each position maps to the string at that index,
 * and the position also serves as the row id. getView writes that string into the row_sectionlist
 * name view, reusing a recycled row when one is passed in.
 */
package com.garberia.ivcompatibility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberia.ivcompatibility.R;

import java.util.List;

/**
 * Drug class list: one row per class title.
 */
public class SectionListAdapter extends BaseAdapter {
	private Context context;

	private List<String> titles;

	public SectionListAdapter(Context context, List<String> titles) {
		this.context = context;
		this.titles = titles;
	}

	public int getCount() {
		return titles.size();
	}

	public Object getItem(int position) {
		return titles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated with a null parent, so the row's root layout params are not applied; this
			// runs only when no recycled row is offered.
			view = LayoutInflater.from(context).inflate(R.layout.row_sectionlist, null);
		}
		((TextView) view.findViewById(R.id.tv_sectionlist_name)).setText(titles.get(position));
		return view;
	}
}
