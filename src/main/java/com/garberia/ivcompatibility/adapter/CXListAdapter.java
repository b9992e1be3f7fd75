/*
 * Adapts two parallel lists, titles and image resource ids, to rows that show an image beside a
 * name. The row count comes from titles, so img must hold at least as many entries. getView reuses
 * a recycled row when it is given one and sets both fields on every call, so no stale value
 * survives reuse.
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

public class CXListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<String> titles;
    private List<Integer> img;

    public CXListAdapter(Context context, List<String> titles,List<Integer> img) {
    	super();
    	this.context=context;
		this.titles = titles;
		this.img = img;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mInflater = LayoutInflater.from(context);
		LinearLayout view;
        if (convertView == null){
            view = (LinearLayout) mInflater.inflate(R.layout.row_leftimg_list, null);
        } else {
            view = (LinearLayout) convertView;
        }
        ImageView row_list_left = (ImageView) view.findViewById(R.id.img_section_left);
        TextView row_list_name = (TextView) view.findViewById(R.id.tv_sectionlist_name);
        // Each img entry is a drawable resource id, applied as the image view's background.
        row_list_left.setBackgroundResource(img.get(position));
        row_list_name.setText(titles.get(position));
        return view;	
	}
}
