/*
 * Feeds a list view with rows that pair a title from the supplied list with an icon chosen by row
 * position. getCount and getView read the same titles list, so there is one row per title, while
 * the icon comes from a fixed set of six drawables.
 */
package com.garberia.ivcompatibility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.ivcompatibility.R;

import java.util.List;

public class MoreAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	private List<String> titles;

	private Context context;

	public MoreAdapter(Context context, List<String> list) {
		this.context = context;
		this.titles = list;

	}

	public int getCount() {
		return titles.size();
	}

	/**
	 * Returns null instead of a title, so callers that need a row's text read it from their own
	 * list by position.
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
		// A null convertView means no recycled row is offered, so a new row is inflated; otherwise
		// the recycled LinearLayout is reused and only its icon and text are reset.
		if (convertView == null) {
			view = (LinearLayout) mInflater.inflate(R.layout.row_more, null);

		} else {
			view = (LinearLayout) convertView;
		}
		//找控件
		ImageView iv = (ImageView) view.findViewById(R.id.img_answer_left);
		TextView row_list_name = (TextView) view.findViewById(R.id.row_list_name);
		// Positions 0 through 5 map to more_01 through more_06; for example, position 2 gets
		// more_03. Any other position sets no background here.
		switch (position) {
		case 0:
			iv.setBackgroundResource(R.drawable.more_01);
			break;
		case 1:
			iv.setBackgroundResource(R.drawable.more_02);
			break;
		case 2:
			iv.setBackgroundResource(R.drawable.more_03);
			break;
		case 3:
			iv.setBackgroundResource(R.drawable.more_04);
			break;
		case 4:
			iv.setBackgroundResource(R.drawable.more_05);
			break;
		case 5:
			iv.setBackgroundResource(R.drawable.more_06);
			break;
		}
			

		row_list_name.setText(titles.get(position));

		return view;
	}

}
