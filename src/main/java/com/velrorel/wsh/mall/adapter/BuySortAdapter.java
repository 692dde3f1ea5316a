/*
 * Shows consumption categories as a list of names, drawing a category whose check flag is set in
 * the bkys color and the rest in dark gray. The adapter only reads that flag, so code that changes
 * it must call notifyDataSetChanged before the colors update.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.BuySortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费分类，选中的分类标红
 */
public class BuySortAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list, so the adapter works on that list
	 * itself.
	 */
	private List<BuySortInfo> mDatas = new ArrayList<BuySortInfo>();

	private Context mContext;

	protected LayoutInflater mInflater;

	public BuySortAdapter(Context context, List<BuySortInfo> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = list;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_buy_sort, parent, false);
			holder = new ViewHolder();
			holder.mNameTV = (TextView) convertView.findViewById(R.id.mNameTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BuySortInfo info = (BuySortInfo) getItem(position);
		holder.mNameTV.setText(info.getName());
		// Both branches set a color because a recycled row may keep the color of the category it
		// last showed.
		if (info.isCheck()) {
			holder.mNameTV.setTextColor(mContext.getResources().getColor(R.color.bkys));
		} else {
			holder.mNameTV.setTextColor(Color.DKGRAY);
		}

		return convertView;
	}

	class ViewHolder {
		TextView mNameTV;
	}
}
