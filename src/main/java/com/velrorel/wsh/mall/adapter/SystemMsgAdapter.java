/*
 * Lists SystemMsgInfo entries with title, time, content and an optional picture, and lets each row
 * toggle between two-line and full content. The expanded flag lives on the message object rather
 * than the row view, so it follows the message through recycling and scrolling. A click flips the
 * flag and calls notifyDataSetChanged, and the rebind applies the new line limit.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.SystemMsgInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.List;

/**
 * 系统消息列表，点击一条消息展开/收起内容
 */
public class SystemMsgAdapter extends BaseAdapter {
	private List<SystemMsgInfo> mDatas;
	private Context mContext;
	protected LayoutInflater mInflater;

	public SystemMsgAdapter(Context context, List<SystemMsgInfo> data) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = data;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_system_msg, parent, false);
			holder = new ViewHolder();
			holder.mTitleTV = (TextView) convertView.findViewById(R.id.mTitleTV);
			holder.mTimeTV = (TextView) convertView.findViewById(R.id.mTimeTV);
			holder.mContentTV = (TextView) convertView.findViewById(R.id.mContentTV);
			holder.mPicIV = (ImageView) convertView.findViewById(R.id.mPicIV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final SystemMsgInfo info = (SystemMsgInfo) getItem(position);
		holder.mTitleTV.setText(info.getTitle());
		holder.mTimeTV.setText(info.getCreatedate());
		holder.mContentTV.setText(info.getContent());
		// 展开时显示全部内容，收起时只显示两行
		if (info.isOpen()) {
			// Integer.MAX_VALUE removes the line cap; a limit is set in both branches because a
			// recycled view keeps the previous row's limit.
			holder.mContentTV.setMaxLines(Integer.MAX_VALUE);
		} else {
			holder.mContentTV.setMaxLines(2);
		}
		// An empty URL hides the picture with GONE and skips GlideUtil entirely; otherwise the
		// view is made visible again before loading, since a recycled row may have been hidden.
		if (TextUtils.isEmpty(info.getPicurl())) {
			holder.mPicIV.setVisibility(View.GONE);
		} else {
			holder.mPicIV.setVisibility(View.VISIBLE);
			GlideUtil.loadImage(mContext, info.getPicurl(), holder.mPicIV);
		}
		// The listener is set on the whole row on each bind and captures this row's message; the
		// full redraw after the flip is what applies the new max lines.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				info.setOpen(!info.isOpen());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView mTitleTV;
		TextView mTimeTV;
		TextView mContentTV;
		ImageView mPicIV;
	}
}
