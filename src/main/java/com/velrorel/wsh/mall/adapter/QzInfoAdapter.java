/*
 * Lists QzInfo entries as a title with collapsible content. Tapping a title flips that entry's
 * iszk flag and redraws the list, and the content is shown only while the flag is true. The open
 * or closed state is kept in the QzInfo objects, so it survives view recycling and scrolling.
 */
package com.velrorel.wsh.mall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.QzInfo;

import java.util.ArrayList;
import java.util.List;

public class QzInfoAdapter extends BaseAdapter {
	public List<QzInfo> mDatas = new ArrayList<QzInfo>();
	private Activity mContext;
	protected LayoutInflater mInflater;


	public QzInfoAdapter(Activity context,ArrayList<QzInfo> qz) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Keeps the caller's list itself, so later changes to it appear after
		// notifyDataSetChanged.
		mDatas=qz;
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
			convertView = mInflater.inflate(R.layout.item_qz_info, parent,
					false);
			holder = new ViewHolder();
			holder.qz_title_tv = (TextView) convertView.findViewById(R.id.qz_title_tv);
			holder.qz_content_tv = (TextView) convertView.findViewById(R.id.qz_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final QzInfo info = (QzInfo)getItem(position);
		holder.qz_title_tv.setText(info.getQztitle());
		holder.qz_content_tv.setText(info.getQzcontent());
		// Visibility is set in both branches because a recycled view may still carry the other
		// entry's state.
		if(info.isIszk()){
			holder.qz_content_tv.setVisibility(View.VISIBLE);
		}else{
			holder.qz_content_tv.setVisibility(View.GONE);
		}
		// A new listener is set on each bind and captures this position's info, so a tap toggles
		// the entry now shown.
		holder.qz_title_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean isZhankai = info.isIszk();
				info.setIszk(!isZhankai);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		TextView qz_title_tv;
		TextView qz_content_tv;
	}
	

}
