/*
 * Builds one grid cell per GoosInfo with picture, name, current price, struck-through old price
 * and sold count, and opens GoodDetailActivity with the goods id on tap. The current price comes
 * from pricemin, or from price when pricemin is empty, and a value that Utils.strToDouble does not
 * read as above zero shows 到店咨询. setData replaces the list and redraws.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.velrorel.wsh.mall.entity.GoosInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.Utils;

import java.util.ArrayList;

/**
 * 店铺首页商品网格，点击进入商品详情
 */
public class StoreGoodsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference and swapped wholesale by setData; getCount and getView read whatever list
	 * is current.
	 */
	private ArrayList<GoosInfo> mList;

	public StoreGoodsAdapter(Context context, ArrayList<GoosInfo> list) {
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setData(ArrayList<GoosInfo> list) {
		this.mList = list;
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
			convertView = mInflater.inflate(R.layout.item_store_goods, parent, false);
			holder.mGoodsLayout = (LinearLayout) convertView.findViewById(R.id.mGoodsLayout);
			holder.mGoodsPicIV = (ImageView) convertView.findViewById(R.id.mGoodsPicIV);
			holder.mGoodsNameTV = (TextView) convertView.findViewById(R.id.mGoodsNameTV);
			holder.mPriceTV = (TextView) convertView.findViewById(R.id.mPriceTV);
			holder.mOldPriceTV = (TextView) convertView.findViewById(R.id.mOldPriceTV);
			holder.mSellNumTV = (TextView) convertView.findViewById(R.id.mSellNumTV);
			// Set only when a cell is first inflated; the flag lives on the view's paint, so
			// recycled cells keep the strike-through.
			holder.mOldPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GoosInfo info = mList.get(position);
		GlideUtil.loadImage(mContext, info.getPicurl(), holder.mGoodsPicIV);
		holder.mGoodsNameTV.setText(info.getGoodsname());
		// 最低价为0的商品需到店咨询
		String price = !TextUtils.isEmpty(info.getPricemin()) ? info.getPricemin() : info.getPrice();
		// pricemin wins when non-empty, and price is used only otherwise; for example, an empty
		// pricemin with price "8" tests "8". The chosen string, not a reformatted number, is what
		// gets shown after ￥.
		if (Utils.strToDouble(price) > 0) {
			holder.mPriceTV.setText("￥" + price);
		} else {
			holder.mPriceTV.setText("到店咨询");
		}
		// The old price is shown only when present and is removed with GONE otherwise; both
		// branches set visibility because a recycled cell may carry the other state.
		if (!TextUtils.isEmpty(info.getOldprice())) {
			holder.mOldPriceTV.setVisibility(View.VISIBLE);
			holder.mOldPriceTV.setText("￥" + info.getOldprice());
		} else {
			holder.mOldPriceTV.setVisibility(View.GONE);
		}
		// An empty or null sold count shows 已售0 rather than a bare prefix.
		if (!TextUtils.isEmpty(info.getSellnum())) {
			holder.mSellNumTV.setText("已售" + info.getSellnum());
		} else {
			holder.mSellNumTV.setText("已售0");
		}

		// A new listener is set on every bind, so a recycled cell opens the goods now in it; an
		// empty goods id makes the click do nothing.
		holder.mGoodsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(info.getGoodsid())) {
					Intent intent = new Intent(mContext, GoodDetailActivity.class);
					intent.putExtra("goodsid", info.getGoodsid());
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout mGoodsLayout;
		ImageView mGoodsPicIV;
		TextView mGoodsNameTV;
		TextView mPriceTV;
		TextView mOldPriceTV;
		TextView mSellNumTV;
	}
}
