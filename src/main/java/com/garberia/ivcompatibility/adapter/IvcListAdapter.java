/*
 * Adapts parallel name lists to rows of a name, optional other and English names, an optional
 * letter header and a right-hand image. When pinyins is set, each row asks LettersOrderBy.letters
 * for a header at its position and shows one only when that call returns non-null. An img of 1
 * sets the img_check2 background; any other value leaves the layout's image. A constructor that
 * omits a list leaves it null, and getView hides that list's field. titles sets the row count, and
 * the other lists must be at least that long.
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
import com.garberia.ivcompatibility.util.LettersOrderBy;

import java.util.List;

public class IvcListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<String> titles,anothernames,name_en,pinyins;
    private int img;

    /**
     * The only constructor that sets pinyins, and so the only one that can show letter headers.
     */
    public IvcListAdapter(Context context, List<String> titles,List<String> anothernames,List<String> name_en,List<String> pinyins,int img) {
    	super();
    	this.context=context;
		this.titles = titles;
		this.anothernames = anothernames;
		this.name_en = name_en;
		this.pinyins = pinyins;
		this.img = img;
		Log.d("test", "NameListAdapter::context::");
	}
    /**
     * Same as the full form without pinyins, so no row shows a letter header.
     */
    public IvcListAdapter(Context context, List<String> titles,List<String> anothernames,List<String> name_en,int img) {
    	super();
    	this.context=context;
		this.titles = titles;
		this.anothernames = anothernames;
		this.name_en = name_en;
		this.img = img;
		Log.d("test", "NameListAdapter::context::");
	}
    /**
     * Without img it stays 0, so the layout's own image is kept; other names are hidden.
     */
    public IvcListAdapter(Context context, List<String> titles,List<String> name_en) {
    	super();
    	this.context=context;
		this.titles = titles;
		this.name_en = name_en;
	}
    /**
     * Titles only: letters, other and English names are all hidden.
     */
    public IvcListAdapter(Context context, List<String> titles) {
    	super();
    	this.context=context;
		this.titles = titles;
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
            view = (LinearLayout) mInflater.inflate(R.layout.row_ivclist, null);
        } else {
            view = (LinearLayout) convertView;
        }
        TextView tv_letters=(TextView) view.findViewById(R.id.tv_letters);
        TextView row_list_name=(TextView) view.findViewById(R.id.row_list_name);
        TextView row_list_anothernames=(TextView) view.findViewById(R.id.row_list_anothernames);
        TextView row_list_name_en=(TextView) view.findViewById(R.id.row_list_name_en);
        ImageView imgview=(ImageView) view.findViewById(R.id.img_ivc_right);
        if(pinyins==null){
        	tv_letters.setVisibility(View.GONE);
        }else{
       	 	// letters is called twice per row, once to test for null and once to set the text;
       	 	// both calls get the same list and position.
       	 	if(LettersOrderBy.letters(pinyins, position)==null){
        	 	tv_letters.setVisibility(View.GONE);
        	}else{
	        	tv_letters.setVisibility(View.VISIBLE);
	            tv_letters.setText(LettersOrderBy.letters(pinyins, position));	
	        	Log.d("test", "NameListAdapter::getView::tv_letters.getText()"+tv_letters.getText());
        	}	
        }
        // A null list, or a null or empty other name, hides the field; otherwise it is shown
        // again, which undoes a hide left on a recycled row.
        if (anothernames==null||anothernames.get(position)==null||anothernames.get(position).length()==0){
        	row_list_anothernames.setVisibility(View.GONE);
        }else{
        	row_list_anothernames.setVisibility(View.VISIBLE);
        	row_list_anothernames.setText(anothernames.get(position));
        }
        if(name_en==null){
        	row_list_name_en.setVisibility(View.GONE);
        }else{
        	row_list_name_en.setText(name_en.get(position));
        }
        // img is fixed for each adapter, so every row takes the same branch and a recycled row
        // never needs its image reset.
        if(img==1){
        	imgview.setBackgroundResource(R.drawable.img_check2);
        }
        row_list_name.setText(titles.get(position));
        return view;	
	}
}
