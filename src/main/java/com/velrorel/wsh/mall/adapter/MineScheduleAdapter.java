/*
 * Lists schedule entries, one row per ReturnCash item, each showing the rebate amount, the log
 * date and a status badge. The badge's background and label follow the isget code: 0 gives "未领取",
 * 1 gives "已领取" and 2 gives "已过期", all in white text. Views are recycled through a single
 * ViewHolder stored in the row's tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.ReturnCash;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class MineScheduleAdapter extends BaseAdapter
{
	public List<ReturnCash> list = new ArrayList<ReturnCash>();
	private AutoLayoutActivity context;
	protected LayoutInflater mInflater;

	public MineScheduleAdapter(AutoLayoutActivity context, List<ReturnCash> list)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount()
	{
		// There is no header row, so positions map directly to list indices.
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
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

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.list_item_mine_schedule, parent, false);
			holder = new ViewHolder();
			holder.totallist = ((TextView) convertView.findViewById(R.id.totallist));
			holder.datelist = ((TextView) convertView.findViewById(R.id.datelist));
			holder.getlist = ((TextView) convertView.findViewById(R.id.getlist));

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		ReturnCash returnCash = (ReturnCash) getItem(position);
		holder.totallist.setText(returnCash.getRebateprice());
		holder.datelist.setText(returnCash.getLogdate());
		// Each handled code sets background, text color and label together, so a recycled row
		// shows one consistent badge.
		switch (returnCash.getIsget())
		{
		case 0:
			holder.getlist.setBackgroundResource(R.drawable.w_cash_w);
			holder.getlist.setTextColor(Color.rgb(255, 255, 255));
			holder.getlist.setText("未领取");
			break;
		case 1:
			holder.getlist.setBackgroundResource(R.drawable.w_cash_l);
			holder.getlist.setTextColor(Color.rgb(255, 255, 255));
			holder.getlist.setText("已领取");
			break;
		case 2:
			holder.getlist.setBackgroundResource(R.drawable.w_cash_g);
			holder.getlist.setTextColor(Color.rgb(255, 255, 255));
			holder.getlist.setText("已过期");
			break;
		}

		return convertView;
	}

	/**
	 * Holds the three text views, found once on inflation.
	 */
	static class ViewHolder
	{
		public TextView totallist;
		public TextView datelist;
		public TextView getlist;
	}
}
