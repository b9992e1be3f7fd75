/*
 * Adapts parallel name lists to rows of a name, an optional other name, an optional English name
 * and a check mark. The constructors differ only in which lists they set. Any list not passed
 * stays null, and getView then hides its field, or for ids shows the unchecked mark. For each row
 * a UserTask reports whether its id is stored under "Ivc", which picks one of the two check
 * images. Every list that is passed must be at least as long as titles, which sets the row count.
 */
package com.garberia.ivcompatibility.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.ivcompatibility.R;
import com.garberia.ivcompatibility.dao.UserTask;

import java.util.List;

public class IvcAddListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<String> titles,anothernames,name_en,ids;

    /**
     * Sets all four lists; only this form can show rows as checked.
     */
    public IvcAddListAdapter(Context context, List<String> titles,List<String> anothernames,List<String> name_en,List<String> ids) {
    	super();
    	this.context=context;
		this.titles = titles;
		this.anothernames = anothernames;
		this.name_en = name_en;
		this.ids = ids;
		Log.d("test", "NameListAdapter::context::");
	}
    /**
     * Without other names or ids, getView hides the other name and marks no row as checked.
     */
    public IvcAddListAdapter(Context context, List<String> titles,List<String> anothernames,List<String> name_en) {
    	super();
    	this.context=context;
		this.titles = titles;
		this.anothernames = anothernames;
		this.name_en = name_en;
		Log.d("test", "NameListAdapter::context::");
	}
    /**
     * Other names stay null, so that field is hidden and every row shows the unchecked mark.
     */
    public IvcAddListAdapter(Context context, List<String> titles,List<String> name_en) {
    	super();
    	this.context=context;
		this.titles = titles;
		this.name_en = name_en;
	}
    /**
     * Titles only: both optional name fields are hidden and every row shows the unchecked mark.
     */
    public IvcAddListAdapter(Context context, List<String> titles) {
    	super();
    	this.context=context;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// Each list passed in must have at least this many entries, because getView reads them all
		// at the same position.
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
            view = (LinearLayout) mInflater.inflate(R.layout.row_ivc_addlist, null);
        } else {
            view = (LinearLayout) convertView;
        }
        TextView row_list_name=(TextView) view.findViewById(R.id.row_list_name);
        TextView row_list_anothernames=(TextView) view.findViewById(R.id.row_list_anothernames);
        TextView row_list_name_en=(TextView) view.findViewById(R.id.row_list_name_en);
        ImageView row_right=(ImageView) view.findViewById(R.id.img_ivc_check);
        // A null list, or a null or empty other name, hides its field.
        if (anothernames==null||anothernames.get(position)==null||anothernames.get(position).length()==0){
        	row_list_anothernames.setVisibility(View.GONE);
        }else{
        	row_list_anothernames.setVisibility(View.VISIBLE);
        	row_list_anothernames.setText(anothernames.get(position));
        }
        // Only a null list hides the English name; with a list, the entry at this position is set
        // as it is.
        if(name_en==null){
        	row_list_name_en.setVisibility(View.GONE);
        }else{
        	row_list_name_en.setText(name_en.get(position));
        }
        
        // Mark the row as checked when its id is already stored
        UserTask userTask = new UserTask(context);
        // ids is checked for null first, so constructors without ids never reach the stored-id
        // lookup.
        if(ids!=null&&userTask.isId("Ivc", ids.get(position))){
        	row_right.setBackgroundResource(R.drawable.img_check1);
        }else{
        	row_right.setBackgroundResource(R.drawable.img_check0);
        }
        // The title is set on every call, which overwrites any text left from a recycled row.
        row_list_name.setText(titles.get(position));
        return view;	
	}
}
