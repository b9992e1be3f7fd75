/*
 * Adapts two sets of parallel name lists to rows that show a pair side by side: entry i of the
 * first set beside entry i of the second. name_cns1 sets the row count. All six lists must be
 * non-null and at least that long, because getView reads each one at the position without checking
 * the list. A null other name or English name hides its field. Every field's visibility is set in
 * both branches, so recycled rows carry no stale visibility.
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

public class IvcMatchDetailAllListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<String> name_cns1,anothernames1,name_en1;
    private List<String> name_cns2,anothernames2,name_en2;

    /**
     * The lists are stored as given, not copied, so both sets must stay aligned index by index.
     */
    public IvcMatchDetailAllListAdapter(Context context, List<String> name_cns1,List<String> anothernames1,List<String> name_en1,List<String> name_cns2,List<String> anothernames2,List<String> name_en2) {
    	super();
    	this.context=context;
		this.name_cns1 = name_cns1;
		this.anothernames1 = anothernames1;
		this.name_en1 = name_en1;
		this.name_cns2 = name_cns2;
		this.anothernames2 = anothernames2;
		this.name_en2 = name_en2;
		Log.d("test", "IvcMatchDetailListAdapter::context::");
	}

	@Override
	public int getCount() {
		// Only the first set's size counts: with 3 entries in name_cns1 and 5 in name_cns2,
		// entries 3 and 4 of the second set never show.
		return name_cns1.size();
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
        // Only null hides an other name here; an empty string still shows the field with no text.
        if (anothernames1.get(position)==null){
        	row_list_anothernames1.setVisibility(View.GONE);
        }else{
        	row_list_anothernames1.setVisibility(View.VISIBLE);
        	row_list_anothernames1.setText(anothernames1.get(position));
        }
        if (anothernames2.get(position)==null){
        	row_list_anothernames2.setVisibility(View.GONE);
        }else{
        	row_list_anothernames2.setVisibility(View.VISIBLE);
        	row_list_anothernames2.setText(anothernames2.get(position));
        }
        // Unlike the other list adapters, a null English name is checked per entry, not per list.
        if(name_en1.get(position)==null){
        	row_list_name_en1.setVisibility(View.GONE);
        }else{
        	row_list_name_en1.setVisibility(View.VISIBLE);
        	row_list_name_en1.setText(name_en1.get(position));
        }
        if(name_en2.get(position)==null){
        	row_list_name_en2.setVisibility(View.GONE);
        }else{
        	row_list_name_en2.setVisibility(View.VISIBLE);
        	row_list_name_en2.setText(name_en2.get(position));
        }
        // Odd rows get the bgwhite background and even rows none, so consecutive rows alternate.
        if(position%2==1){
        	ly.setBackgroundResource(R.color.bgwhite);
        }else{
        	ly.setBackgroundResource(0);
        }
        // Both names are set on every call, which overwrites the text of a recycled row.
        row_list_name1.setText(name_cns1.get(position));
        row_list_name2.setText(name_cns2.get(position));
        return view;	
	}
}
