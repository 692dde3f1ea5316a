/*
 * Shows AccountInfo entries as rows with the type, getMone(), icprice and a date formatted through
 * Utils.dateTime, plus a fixed "+" sign. The rows have no click handling, and views are reused
 * through a static ViewHolder kept in the view tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class BalanceTodayAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this list with the caller's list, so a null list fails on the first
	 * getCount.
	 */
	public List<AccountInfo> list = new ArrayList<AccountInfo>();

	private AutoLayoutActivity context;

	protected LayoutInflater mInflater;

	public BalanceTodayAdapter(AutoLayoutActivity context,
			List<AccountInfo> list) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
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
		// The position is returned as the id, so ids are not stable across data changes.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only for the first use of a view. Recycled rows reuse the holder,
		// and all five fields are overwritten below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_mine_child,
					parent, false);
			holder = new ViewHolder();

			holder.dateType = (TextView) convertView
					.findViewById(R.id.dateType);
			holder.dateMone = (TextView) convertView
					.findViewById(R.id.dateMone);
			holder.dateMoney = (TextView) convertView
					.findViewById(R.id.dateMoney);
			holder.dateCreatedate = (TextView) convertView
					.findViewById(R.id.dateCreatedate);
			holder.addOrjian = (TextView) convertView
					.findViewById(R.id.addOrjian);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AccountInfo dateXQinfo = (AccountInfo) getItem(position);
		holder.dateType.setText(dateXQinfo.getType()); // 数据类型
		holder.dateMone.setText(dateXQinfo.getMone());
		holder.dateMoney.setText(dateXQinfo.getIcprice());
		// The raw creation date is passed through Utils.dateTime for display instead of being
		// shown as stored.
		holder.dateCreatedate.setText(Utils.dateTime(dateXQinfo.getCreatedate()));
		// The sign is "+" for every entry, whatever its amount or type.
		holder.addOrjian.setText("+");

		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class ViewHolder {
		TextView dateType, dateMone, dateMoney, dateCreatedate, addOrjian;
	}
}
