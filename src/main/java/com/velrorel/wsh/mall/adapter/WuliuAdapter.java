/*
 * Shows each ExpInfo record's text and time in list order. The flag passed to the constructor
 * decides whether position 0 is drawn in a highlight colour; all other rows use greys.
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
import com.velrorel.wsh.mall.entity.ExpInfo;

import java.util.List;

/**
 * 物流跟踪记录列表（最新一条在最前）
 */
public class WuliuAdapter extends BaseAdapter {
	private Context mContext;
	protected LayoutInflater mInflater;
	private List<ExpInfo> mDatas;
	/**
	 * Fixed at construction; getView reads it on every bind.
	 */
	private boolean mIsOrderDetail;// true：订单详情页内的列表，最新一条高亮；false：物流信息弹窗

	public WuliuAdapter(Context context, List<ExpInfo> data, boolean isOrderDetail) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = data;
		this.mIsOrderDetail = isOrderDetail;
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
			convertView = mInflater.inflate(R.layout.item_wuliu, parent, false);
			holder = new ViewHolder();
			holder.mContextTV = (TextView) convertView.findViewById(R.id.mContextTV);
			holder.mTimeTV = (TextView) convertView.findViewById(R.id.mTimeTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ExpInfo info = (ExpInfo) getItem(position);
		holder.mContextTV.setText(info.getContext());
		holder.mTimeTV.setText(info.getTime());
		// Colours are set in both branches because a recycled first-row view would otherwise carry
		// the highlight to a later position.
		if (mIsOrderDetail && position == 0) {
			// The highlighted row uses one colour for both text and time, while other rows use two
			// greys: 102 for the text and the lighter 153 for the time.
			holder.mContextTV.setTextColor(Color.rgb(164, 94, 188));
			holder.mTimeTV.setTextColor(Color.rgb(164, 94, 188));
		} else {
			holder.mContextTV.setTextColor(Color.rgb(102, 102, 102));
			holder.mTimeTV.setTextColor(Color.rgb(153, 153, 153));
		}
		return convertView;
	}

	class ViewHolder {
		TextView mContextTV;
		TextView mTimeTV;
	}
}
