/*
 * Adapts one set of parallel name lists to rows that pair entry 0, on the left, with each later
 * entry, on the right. Row p shows entry p+1 on its right side. titles must hold at least one
 * entry. anothernames and name_en must be non-null and at least as long as titles, because getView
 * reads them at index 0 and at p+1 without checking them.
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

import java.util.List;

public class IvcMatchDetailListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<String> titles,anothernames,name_en;

    public IvcMatchDetailListAdapter(Context context, List<String> titles,List<String> anothernames,List<String> name_en) {
    	super();
    	this.context=context;
		this.titles = titles;
		this.anothernames = anothernames;
		this.name_en = name_en;
		Log.d("test", "IvcMatchDetailListAdapter::context::");
	}

	// Entry 0 is paired with each of the following entries, one row per pair
	@Override
	public int getCount() {
		// For example, 4 entries give 3 rows pairing 0 with 1, 2 and 3; row p reads index p+1 on
		// its right.
		return titles.size()-1;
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
            view = (LinearLayout) mInflater.inflate(R.layout.row_ivc_match_detail, null);
        } else {
            view = (LinearLayout) convertView;
        }
        LinearLayout ly=(LinearLayout) view.findViewById(R.id.ly_row_ivc_match_detail);
        TextView row_list_name1=(TextView) view.findViewById(R.id.row_list_name1);
        TextView row_list_anothernames1=(TextView) view.findViewById(R.id.row_list_anothernames1);
        TextView row_list_name_en1=(TextView) view.findViewById(R.id.row_list_name_en1);
        
        TextView row_list_name2=(TextView) view.findViewById(R.id.row_list_name2);
        TextView row_list_anothernames2=(TextView) view.findViewById(R.id.row_list_anothernames2);
        TextView row_list_name_en2=(TextView) view.findViewById(R.id.row_list_name_en2);
        // The left side reads entry 0 on every row, so every row takes the same branch and a
        // recycled row never needs the field shown again.
        if (anothernames.get(0)==null){
        	row_list_anothernames1.setVisibility(View.GONE);
        }else{
        	row_list_anothernames1.setText(anothernames.get(0));
        }
        // The right side changes from row to row, so its fields are shown again in the else branch
        // to undo a hide left on a recycled row.
        if (anothernames.get(position+1)==null){
        	row_list_anothernames2.setVisibility(View.GONE);
        }else{
        	row_list_anothernames2.setVisibility(View.VISIBLE);
        	row_list_anothernames2.setText(anothernames.get(position+1));
        }
        if(name_en.get(0)==null){
        	row_list_name_en1.setVisibility(View.GONE);
        }else{
        	row_list_name_en1.setText(name_en.get(0));
        }
        if(name_en.get(position+1)==null){
        	row_list_name_en2.setVisibility(View.GONE);
        }else{
        	row_list_name_en2.setVisibility(View.VISIBLE);
        	row_list_name_en2.setText(name_en.get(position+1));
        }
        // Odd rows get the bgwhite background and even rows none, so consecutive rows alternate.
        if(position%2==1){
        	ly.setBackgroundResource(R.color.bgwhite);
        }else{
        	ly.setBackgroundResource(0);
        }
        // Every row repeats entry 0's title on the left beside the title of entry position+1.
        row_list_name1.setText(titles.get(0));
        row_list_name2.setText(titles.get(position+1));
        return view;	
	}
}
