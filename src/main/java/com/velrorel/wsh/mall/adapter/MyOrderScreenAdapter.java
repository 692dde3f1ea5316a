/*
 * Lists order filter options, each row showing a name and a count. Rows whose item reports isCheck
 * are drawn in the bkys color resource; the others are drawn in dark gray. The selection lives in
 * the MyOrderScreenInfo items, so after an item's check state changes the list must redraw before
 * the colors update.
 */
package com.velrorel.wsh.mall.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.MyOrderScreenInfo;

import java.util.ArrayList;

public class MyOrderScreenAdapter extends BaseAdapter 
{
	private Activity mContext; 
	public ArrayList<MyOrderScreenInfo> mDatas = new ArrayList<MyOrderScreenInfo>(); 
	protected LayoutInflater mInflater;
	
	public MyOrderScreenAdapter(Activity mContext,ArrayList<MyOrderScreenInfo> mData)
	{
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mDatas = mData;
	}
	
	@Override
	public int getCount() 
	{
		return mDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_myorder_screen, parent,false);
			holder = new ViewHolder();
			holder.mTV = (TextView) convertView.findViewById(R.id.mTV);
			holder.mNumTV = (TextView) convertView.findViewById(R.id.mNumTV);
			holder.mLayout = (RelativeLayout)convertView.findViewById(R.id.mLayout);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		MyOrderScreenInfo info = (MyOrderScreenInfo) getItem(position);
		holder.mTV.setText(info.getName());
		// Appending an empty string passes text to setText. If the number were an int, setText
		// would treat it as a string resource id.
		holder.mNumTV.setText(info.getNumber()+"");
		
		// Both branches set both colors so a recycled row never keeps the previous row's
		// highlight.
		if(info.isCheck())
		{
			holder.mTV.setTextColor(mContext.getResources().getColor(R.color.bkys));
			holder.mNumTV.setTextColor(mContext.getResources().getColor(R.color.bkys));
		}else
		{
			holder.mTV.setTextColor(Color.DKGRAY);
			holder.mNumTV.setTextColor(Color.DKGRAY);
		}
		
		return convertView;
	}

	class ViewHolder
	{
		TextView mTV;
		TextView mNumTV;
		RelativeLayout mLayout;
	}
}
