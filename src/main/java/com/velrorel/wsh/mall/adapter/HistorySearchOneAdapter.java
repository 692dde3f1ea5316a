/*
 * Lists search history entries, each row showing a SearchInfoSS name and count. The row at
 * position 0 is drawn in bold with its tag layout made non-clickable, so it stands apart as a
 * header, while later rows use the normal typeface. Row views are reused through a static
 * ViewHolder.
 */
package com.velrorel.wsh.mall.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.SearchInfoSS;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchOneAdapter extends BaseAdapter {

	private AutoLayoutActivity context;
	protected LayoutInflater mInflater;	
	public List<SearchInfoSS> list = new ArrayList<SearchInfoSS>();
	
	public HistorySearchOneAdapter(AutoLayoutActivity context, List<SearchInfoSS> list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
 	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {    
		return  position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.list_item_history_search_one, parent,false);
			holder = new ViewHolder();

			holder.hSearchTag = (LinearLayout) convertView.findViewById(R.id.history_search_tag);
			holder.hSearchName = (TextView) convertView.findViewById(R.id.history_search_contentone);
			holder.hSearchNum = (TextView) convertView.findViewById(R.id.history_search_contenttiao);
			holder.hSearchYue = (TextView) convertView.findViewById(R.id.yue);
			holder.hSearchTiao = (TextView) convertView.findViewById(R.id.tiao);
           
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

	    SearchInfoSS dateXQinfo =(SearchInfoSS) getItem(position);
	
		// Every bind sets the typeface of all four text views, because a recycled view may last
		// have shown another position. For example, the view used for row 0 and reused for row 5
		// goes back to normal style.
		if (position == 0) {
			holder.hSearchName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.hSearchNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.hSearchTiao.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.hSearchYue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			// setClickable(false) is applied only in the position 0 branch, to the tag layout.
			holder.hSearchTag.setClickable(false);
		 } else {
			holder.hSearchName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.hSearchNum.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.hSearchTiao.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.hSearchYue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		 }
		// Only the name and count views get text here; the yue and tiao views only have their
		// typeface changed, so their text comes from the layout.
		holder.hSearchName.setText(dateXQinfo.getName());
		holder.hSearchNum.setText(dateXQinfo.getNum());
		return convertView;
		}   
	   
	/**
	 * Being static, the holder keeps no reference to the adapter instance.
	 */
	static class ViewHolder {
		LinearLayout hSearchTag; 
		TextView hSearchName,hSearchYue,hSearchTiao;	
		TextView hSearchNum;
					
		}
	}
