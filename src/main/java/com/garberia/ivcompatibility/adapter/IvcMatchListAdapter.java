/*
 * Adapts parallel name lists to rows of a name, optional other and English names, and a text field
 * filled from kinds. titles sets the row count, and every list that is passed must be at least
 * that long. A null anothernames or name_en list hides its field on every row.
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

public class IvcMatchListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<String> titles,anothernames,name_en,kinds;

    public IvcMatchListAdapter(Context context, List<String> titles,List<String> anothernames,List<String> name_en,List<String> kinds) {
    	super();
    	this.context=context;
		this.titles = titles;
		this.anothernames = anothernames;
		this.name_en = name_en;
		this.kinds = kinds;
		Log.d("test", "IvcMatchListAdapter::context::");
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
            view = (LinearLayout) mInflater.inflate(R.layout.row_ivc_match, null);
        } else {
            view = (LinearLayout) convertView;
        }
        TextView row_list_name=(TextView) view.findViewById(R.id.row_list_name);
        TextView row_list_anothernames=(TextView) view.findViewById(R.id.row_list_anothernames);
        TextView row_list_name_en=(TextView) view.findViewById(R.id.row_list_name_en);
        TextView tv_row_ivc_match_num=(TextView) view.findViewById(R.id.tv_row_ivc_match_num);

        // With kinds null the field is not touched, so it keeps whatever the layout or a recycled
        // row left in it.
        if(kinds!=null){
        	Log.d("test", "IvcMatchListAdapter::getView::kinds::"+kinds.toString());
        	tv_row_ivc_match_num.setText(kinds.get(position));
        }
        
        // A null list, or a null or empty other name, hides the field; otherwise it is shown
        // again, which undoes a hide on a recycled row.
        if (anothernames==null||anothernames.get(position)==null||anothernames.get(position).length()==0){
        	row_list_anothernames.setVisibility(View.GONE);
        }else{
        	row_list_anothernames.setVisibility(View.VISIBLE);
        	row_list_anothernames.setText(anothernames.get(position));
        }
        // Only a null list hides the English name; with a list, the entry is set even when it is
        // null.
        if(name_en==null){
        	row_list_name_en.setVisibility(View.GONE);
        }else{
        	row_list_name_en.setText(name_en.get(position));
        }
        row_list_name.setText(titles.get(position));
        return view;	
	}
}
