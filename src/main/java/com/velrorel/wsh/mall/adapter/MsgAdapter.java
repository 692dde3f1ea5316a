/*
 * Shows message types as rows with a title and a checkbox, and writes each checkbox change back
 * into the item as "1" or "0". The checked state is read from the item on every bind, so the item
 * list, not the views, holds the selection. setData swaps in a new list and triggers a redraw.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.MsgTypeInfo;

import java.util.List;

public class MsgAdapter extends BaseAdapter
{

	public List<MsgTypeInfo> list;
	private Context context;

	public MsgAdapter(Context context, List<MsgTypeInfo> list)
	{
		this.context = context;
		this.list = list;
	}

	public void setData(List<MsgTypeInfo> list)
	{
		this.list = list;
		// Makes the attached list call getCount and getView again against the new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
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

		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// Inflated without a parent, so the layout root's layout_* attributes from the XML are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, null);
			holder.mMsgCheckBox = (CheckBox) convertView.findViewById(R.id.mMsgCheckBox);
			holder.mNameTV = (TextView) convertView.findViewById(R.id.mNameTV);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final MsgTypeInfo info = (MsgTypeInfo) getItem(position);
		holder.mNameTV.setText(info.getTitle());
		// detach the recycled row's listener so it doesn't write into the previous item
		holder.mMsgCheckBox.setOnCheckedChangeListener(null);
		// Only the exact string "1" counts as checked; any other value shows the box unchecked.
		if (info.getChecked().equals("1"))
		{
			holder.mMsgCheckBox.setChecked(true);
		}
		else
		{
			holder.mMsgCheckBox.setChecked(false);
		}
		// Attached after setChecked, so setting the initial state above does not fire it.
		holder.mMsgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1)
			{
				if (arg1)
				{
					// Writes into the shared item, so the choice survives scrolling and can be
					// read from list afterwards.
					info.setChecked("1");
				}
				else
				{
					info.setChecked("0");
				}
			}
		});

		return convertView;
	}

	class ViewHolder
	{
		public TextView mNameTV;
		public CheckBox mMsgCheckBox;
	}
}
