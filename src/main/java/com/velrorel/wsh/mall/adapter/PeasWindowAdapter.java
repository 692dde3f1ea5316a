/*
 * Shows one row per GoldPeasInfo, labelled with its year and month followed by the 年 and 月
 * characters, and recycles row views through a ViewHolder kept in the row tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 金豆月份列表，点击一个月份查看当月明细
 */
public class PeasWindowAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial empty list with the one passed in; because the field
	 * is public, callers can read or swap it directly.
	 */
	public List<GoldPeasInfo> list = new ArrayList<GoldPeasInfo>();
	private Context mContext;
	protected LayoutInflater mInflater;

	public PeasWindowAdapter(Context context, List<GoldPeasInfo> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		// The list is kept by reference, so later changes to the caller's list show up once the
		// list view redraws.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_peas_window_month, parent, false);
			holder = new ViewHolder();
			holder.mMonthTV = (TextView) convertView.findViewById(R.id.mMonthTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoldPeasInfo info = (GoldPeasInfo) getItem(position);
		// Year and month are joined exactly as the getters return them, with no formatting applied
		// here.
		holder.mMonthTV.setText(info.getYear() + "年" + info.getMonth() + "月");
		return convertView;
	}

	class ViewHolder {
		TextView mMonthTV;
	}
}
