/*
 * Shows one row per GoldPeasInfo with its list index, a circular face picture, a nickname cut to
 * ten characters, a contributed amount and a follow status. Every text view is set on each bind,
 * with fixed fallbacks for missing values, so a recycled row does not keep an earlier row's text.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 金豆对账单-下级为我贡献的金豆及关注情况
 */
public class SubordinateAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial empty list with the one passed in; being public, it
	 * can be read or swapped by callers.
	 */
	public List<GoldPeasInfo> list = new ArrayList<GoldPeasInfo>();
	private Context mContext;
	protected LayoutInflater mInflater;

	public SubordinateAdapter(Context context, List<GoldPeasInfo> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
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
			convertView = mInflater.inflate(R.layout.item_subordinate, parent, false);
			holder = new ViewHolder();
			holder.mIndexTV = (TextView) convertView.findViewById(R.id.mIndexTV);
			holder.mFaceIV = (ImageView) convertView.findViewById(R.id.mFaceIV);
			holder.mNameTV = (TextView) convertView.findViewById(R.id.mNameTV);
			holder.mGongxianTV = (TextView) convertView.findViewById(R.id.mGongxianTV);
			holder.mGuanzhuTV = (TextView) convertView.findViewById(R.id.mGuanzhuTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GoldPeasInfo info = (GoldPeasInfo) getItem(position);
		// String.valueOf turns the index into text; handing setText a bare int would instead look
		// it up as a string resource.
		holder.mIndexTV.setText(String.valueOf(info.getListindex()));
		GlideUtil.loadCircleImage(mContext, info.getFacepicurl(), holder.mFaceIV);
		// A null nickname becomes an empty string so the length check below cannot throw.
		String name = info.getNicheng() == null ? "" : info.getNicheng();
		// Names longer than ten characters keep the first ten plus "...", so a 12-character name
		// shows as 13 characters; a name of exactly ten is shown whole.
		if (name.length() > 10) {
			holder.mNameTV.setText(name.substring(0, 10) + "...");
		} else {
			holder.mNameTV.setText(name);
		}
		// 贡献的金豆
		if (!TextUtils.isEmpty(info.getYlmjindou_gz())) {
			holder.mGongxianTV.setText(info.getYlmjindou_gz());
		} else {
			// An empty or null contribution shows 0, so the column is never blank.
			holder.mGongxianTV.setText("0");
		}
		// 关注：已关注显示关注日期
		if (info.getIsguanzhu() == 1) {
			// Only an isguanzhu of exactly 1 counts as followed: the follow date is shown, or 已关注
			// when no date is given. Any other value shows 未关注.
			holder.mGuanzhuTV.setText(TextUtils.isEmpty(info.getGuanzhudate()) ? "已关注" : info.getGuanzhudate());
		} else {
			holder.mGuanzhuTV.setText("未关注");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView mIndexTV;
		ImageView mFaceIV;
		TextView mNameTV;
		TextView mGongxianTV;
		TextView mGuanzhuTV;
	}
}
