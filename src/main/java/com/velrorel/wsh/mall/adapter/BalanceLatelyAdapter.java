/*
 * Feeds a list view with one row per AccountInfo entry, showing its log date, its price as income
 * and its pay as spending, both followed by 元. Each row is inflated once and then reused through a
 * ViewHolder kept in the view's tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.AccountInfo;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 近期收支：每天一行（日期、收入、支出）
 */
public class BalanceLatelyAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list, so the adapter reads that list
	 * directly and shows changes to it after notifyDataSetChanged.
	 */
	public List<AccountInfo> list = new ArrayList<AccountInfo>();

	private AutoLayoutActivity mContext;

	protected LayoutInflater mInflater;

	public BalanceLatelyAdapter(AutoLayoutActivity context,
			List<AccountInfo> list) {
		this.mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, so findViewById only runs when
		// a row is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_balance_lately, parent, false);
			holder = new ViewHolder();
			holder.mDateTV = (TextView) convertView.findViewById(R.id.mDateTV);
			holder.mIncomeTV = (TextView) convertView.findViewById(R.id.mIncomeTV);
			holder.mPayTV = (TextView) convertView.findViewById(R.id.mPayTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AccountInfo info = (AccountInfo) getItem(position);
		holder.mDateTV.setText(info.getLogdate());
		// Income comes from the price field: a price of 12.5 reads 收入 12.5 元.
		holder.mIncomeTV.setText("收入 " + info.getPrice() + " 元");
		holder.mPayTV.setText("支出 " + info.getPay() + " 元");
		return convertView;
	}

	static class ViewHolder {
		TextView mDateTV, mIncomeTV, mPayTV;
	}
}
