/*
 * Binds a list of GoldPeasInfo records into rows of list_item_mine_child, one row per list entry,
 * in list order. getView inflates a row only when no recycled view is offered. It caches the row's
 * text views in a ViewHolder stored as the view's tag, then refills every field from the record at
 * that position.
 */
package com.velrorel.wsh.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:金豆流水适配器
 */
public class GoldBeanAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list. Count and items are read from it on
	 * each call, so changes to that list show once the adapter is notified.
	 */
	public List<GoldPeasInfo> list = new ArrayList<GoldPeasInfo>();
	private AutoLayoutActivity context;

	public GoldBeanAdapter(AutoLayoutActivity context, List<GoldPeasInfo> list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = (View) this.mInflater.inflate(
					R.layout.list_item_mine_child, parent, false);
			holder = new ViewHolder();
			holder.dateType = (TextView) convertView.findViewById(R.id.dateType);
			holder.dateMone = (TextView) convertView.findViewById(R.id.dateMone);
			holder.dateMoney = (TextView) convertView.findViewById(R.id.dateMoney);
			holder.dateCreatedate = (TextView) convertView.findViewById(R.id.dateCreatedate);
			holder.addOrjian = (TextView) convertView.findViewById(R.id.addOrjian);
			convertView.setTag(holder);
		}
		// The holder is read back from the tag in both cases, so a recycled row reuses the holder
		// created when it was first inflated.
		holder = (ViewHolder) convertView.getTag();
		GoldPeasInfo dateXQinfo = (GoldPeasInfo) this.getItem(position);
		holder.dateType.setText(dateXQinfo.getJindoutype());
		holder.dateMone.setText(dateXQinfo.getMone());
		holder.dateMoney.setText(dateXQinfo.getYlmjindou());
		holder.dateCreatedate.setText(dateXQinfo.getCreatedate());
		// The sign is always "+", whatever the record holds.
		holder.addOrjian.setText("+");

		return convertView;
	}

	static class ViewHolder {
		TextView dateType;
		TextView dateMone;
		TextView dateMoney;
		TextView dateCreatedate;
		TextView addOrjian;
		TextView date_danwei;
	}

	protected LayoutInflater mInflater;
}
