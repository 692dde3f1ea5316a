/*
 * Fills one row per ShopInfo with its logo, name, description, distance and sold count. The
 * distance line appears only when MyApp's stored latitude and longitude and the shop's own
 * distance are all non-empty; otherwise it is removed from the layout. setData replaces the list
 * and redraws; clicks are not handled here.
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
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.bean.ShopInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.ArrayList;

/**
 * 商家列表Adapter（点击由列表页处理）
 */
public class ShopListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference and swapped wholesale by setData; getCount and getView read whatever list
	 * is current.
	 */
	private ArrayList<ShopInfo> mList;

	public ShopListAdapter(Context context, ArrayList<ShopInfo> shopList) {
		this.mContext = context;
		this.mList = shopList;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setData(ArrayList<ShopInfo> shopList) {
		this.mList = shopList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_shoplist_shop, parent, false);
			holder.mLogoIV = (ImageView) convertView.findViewById(R.id.mLogoIV);
			holder.mNameTV = (TextView) convertView.findViewById(R.id.mNameTV);
			holder.mDescTV = (TextView) convertView.findViewById(R.id.mDescTV);
			holder.mJuliTV = (TextView) convertView.findViewById(R.id.mJuliTV);
			holder.mSellNumTV = (TextView) convertView.findViewById(R.id.mSellNumTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShopInfo info = mList.get(position);
		GlideUtil.loadImage(mContext, info.getLogo(), holder.mLogoIV);
		holder.mNameTV.setText(info.getName());
		holder.mDescTV.setText(info.getDesc());
		// 没有定位时不显示距离
		if (TextUtils.isEmpty(MyApp.local_lat) || TextUtils.isEmpty(MyApp.local_lon)
				|| TextUtils.isEmpty(info.getJuli())) {
			// GONE rather than INVISIBLE, so the row closes up with no blank space; visibility is
			// set in both branches because a recycled row may carry the other state.
			holder.mJuliTV.setVisibility(View.GONE);
		} else {
			holder.mJuliTV.setVisibility(View.VISIBLE);
			// The distance string is shown exactly as given after the 距离 prefix; no units or
			// rounding are added here.
			holder.mJuliTV.setText("距离" + info.getJuli());
		}
		// An empty or null sold count shows 已售0, so the line never reads as an empty prefix.
		if (!TextUtils.isEmpty(info.getSellgoodsnum())) {
			holder.mSellNumTV.setText("已售" + info.getSellgoodsnum());
		} else {
			holder.mSellNumTV.setText("已售0");
		}
		return convertView;
	}

	class ViewHolder {
		ImageView mLogoIV;
		TextView mNameTV;
		TextView mDescTV;
		TextView mJuliTV;
		TextView mSellNumTV;
	}
}
