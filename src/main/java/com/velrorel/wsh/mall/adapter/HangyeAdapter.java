/*
 * Renders a flat list of HangYeEntity items as two kinds of rows: level 1 entries use one
 * sub-layout and all other levels use the second. Every row view holds both sub-layouts, and
 * getView toggles their visibility and fills the matching name field. The adapter sets no click
 * handling of its own.
 */
package com.velrorel.wsh.mall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.HangYeEntity;

import java.util.List;

public class HangyeAdapter extends BaseAdapter {

	private Activity mContext;

	protected LayoutInflater mInflater;
	
	/**
	 * The list is public and held by reference, so a caller that edits it must call
	 * notifyDataSetChanged afterwards.
	 */
	public List<HangYeEntity> mDatas;

	public HangyeAdapter(Activity context, List<HangYeEntity> data) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDatas = data;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return  mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return  position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_select_hangye, parent, false);
			holder = new ViewHolder();

			holder.mZhuLayout = (RelativeLayout) convertView.findViewById(R.id.mZhuLayout);
			holder.mNameTV = (TextView)convertView.findViewById(R.id.mNameTV);
			holder.mZiLayout = (RelativeLayout) convertView.findViewById(R.id.mZiLayout);
			holder.mZiNameTV = (TextView) convertView.findViewById(R.id.mZiNameTV);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HangYeEntity info = (HangYeEntity)getItem(position);

		// Both branches set both visibilities because a recycled view may last have shown the
		// other kind. For example, a view that showed a level 2 entry and is reused for level 1
		// has its mZiLayout hidden again.
		if(info.getLevel() == 1){
			holder.mZhuLayout.setVisibility(View.VISIBLE);
			holder.mZiLayout.setVisibility(View.GONE);
			holder.mNameTV.setText(info.getName());
		}else{
			holder.mZhuLayout.setVisibility(View.GONE);
			holder.mZiLayout.setVisibility(View.VISIBLE);
			holder.mZiNameTV.setText(info.getName());
		}
		
		
		return convertView;
	}

	class ViewHolder {
		RelativeLayout mZhuLayout,mZiLayout;
		TextView mNameTV,mZiNameTV;
	}
}
