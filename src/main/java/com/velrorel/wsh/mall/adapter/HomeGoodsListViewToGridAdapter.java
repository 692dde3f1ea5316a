/*
 * Presents a flat goods list as rows of two, so a plain list view looks like a two-column grid.
 * getCount turns the item count into a row count, and getView maps row n to items 2n and 2n+1. It
 * fills the left slot on every row and the right slot only when that index exists. bindGoods fills
 * one slot's picture, name, price and sold count, and wires a click that opens GoodDetailActivity
 * with the goods id. The list is held by reference and replaced through setData, which redraws the
 * list.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.bean.GoodsInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.List;

/**
 * 首页热门商品，每行两个商品，点击进入商品详情
 */
public class HomeGoodsListViewToGridAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Flat goods list; each displayed row reads two consecutive entries, so indices here are item
	 * indices, not row positions.
	 */
	private List<GoodsInfo> mList;

	public HomeGoodsListViewToGridAdapter(Context context, List<GoodsInfo> list) {
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Swaps in the new list and asks the list view to redraw; the row count is recomputed from the
	 * new size on the next getCount.
	 */
	public void setData(List<GoodsInfo> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rounds the item count up to whole rows: 4 items give 4/2 = 2 rows, 5 items give 5/2+1 =
		// 3 rows, and an empty list gives 0.
		return mList.size() % 2 == 0 ? mList.size() / 2 : mList.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the left item of the row, at index position*2.
		return mList.get(position * 2);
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
			convertView = mInflater.inflate(R.layout.item_home_goods_2column, parent, false);
			holder.mGoods1Layout = (LinearLayout) convertView.findViewById(R.id.mGoods1Layout);
			holder.mGoodsPic1IV = (ImageView) convertView.findViewById(R.id.mGoodsPic1IV);
			holder.mGoodsName1TV = (TextView) convertView.findViewById(R.id.mGoodsName1TV);
			holder.mGoodsPrice1TV = (TextView) convertView.findViewById(R.id.mGoodsPrice1TV);
			holder.mSellNum1TV = (TextView) convertView.findViewById(R.id.mSellNum1TV);

			holder.mGoods2Layout = (LinearLayout) convertView.findViewById(R.id.mGoods2Layout);
			holder.mGoodsPic2IV = (ImageView) convertView.findViewById(R.id.mGoodsPic2IV);
			holder.mGoodsName2TV = (TextView) convertView.findViewById(R.id.mGoodsName2TV);
			holder.mGoodsPrice2TV = (TextView) convertView.findViewById(R.id.mGoodsPrice2TV);
			holder.mSellNum2TV = (TextView) convertView.findViewById(R.id.mSellNum2TV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 左边
		final GoodsInfo info1 = mList.get(position * 2);
		// The left slot holds item position*2, which always exists because getCount rounds up; for
		// example, row 2 of a 5-item list binds item 4.
		bindGoods(info1, holder.mGoods1Layout, holder.mGoodsPic1IV, holder.mGoodsName1TV,
				holder.mGoodsPrice1TV, holder.mSellNum1TV);

		// 右边
		if (position * 2 + 1 < mList.size()) {
			// The right slot is filled only when position*2+1 is a valid index; in the 5-item
			// example row 2 asks for index 5, which is past the end, so the else branch runs.
			holder.mGoods2Layout.setVisibility(View.VISIBLE);
			final GoodsInfo info2 = mList.get(position * 2 + 1);
			bindGoods(info2, holder.mGoods2Layout, holder.mGoodsPic2IV, holder.mGoodsName2TV,
					holder.mGoodsPrice2TV, holder.mSellNum2TV);
		} else {
			// INVISIBLE rather than GONE keeps the slot's space in the row, and clearing the
			// listener stops a recycled row from still opening the goods bound there earlier.
			holder.mGoods2Layout.setVisibility(View.INVISIBLE);
			holder.mGoods2Layout.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * 显示一个商品，点击进入商品详情
	 */
	private void bindGoods(final GoodsInfo info, LinearLayout layout, ImageView picIV,
			TextView nameTV, TextView priceTV, TextView sellNumTV) {
		GlideUtil.loadImage(mContext, info.getGoodsIcon(), picIV);
		nameTV.setText(info.getGoodsName());
		// An empty or null price shows the 到店咨询 label instead of a yuan amount.
		if (!TextUtils.isEmpty(info.getGoodsPrice())) {
			priceTV.setText("￥" + info.getGoodsPrice());
		} else {
			priceTV.setText("到店咨询");
		}
		// An empty or null sold count is shown as zero rather than left blank.
		if (!TextUtils.isEmpty(info.getSellNum())) {
			sellNumTV.setText("已售" + info.getSellNum());
		} else {
			sellNumTV.setText("已售0");
		}
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a goods id the click does nothing, so the detail screen is only opened
				// with a non-empty "goodsid" extra.
				if (!TextUtils.isEmpty(info.getGoodsId())) {
					Intent intent = new Intent(mContext, GoodDetailActivity.class);
					intent.putExtra("goodsid", info.getGoodsId());
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Holds both slots' views for one row and is stored in the row's tag, so recycled rows skip
	 * the findViewById lookups.
	 */
	class ViewHolder {
		LinearLayout mGoods1Layout;
		ImageView mGoodsPic1IV;
		TextView mGoodsName1TV, mGoodsPrice1TV, mSellNum1TV;

		LinearLayout mGoods2Layout;
		ImageView mGoodsPic2IV;
		TextView mGoodsName2TV, mGoodsPrice2TV, mSellNum2TV;
	}
}
