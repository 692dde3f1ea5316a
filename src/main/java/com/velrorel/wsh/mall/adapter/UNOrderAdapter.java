/*
 * Lists UNOrderEntity orders, showing only the first goods of each one: picture, name, quantity
 * and price with the 惠通币 suffix. Orders with a null or empty goods list get blank fields. Tapping
 * a row opens UNOrderDetailActivity with the order's ordernoid.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.balance.UNOrderDetailActivity;
import com.velrorel.wsh.mall.entity.UNOrderEntity;
import com.velrorel.wsh.mall.entity.UNOrderGoodEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 惠通币兑换订单列表，点击进入订单详情
 */
public class UNOrderAdapter extends BaseAdapter {
	/**
	 * Typed as AutoLayoutActivity, it serves as the Context for inflating, for image loading and
	 * for starting the detail screen.
	 */
	private AutoLayoutActivity mContext;
	protected LayoutInflater mInflater;
	/**
	 * The constructor replaces this initial empty list with the one passed in; being public,
	 * callers can read or swap it.
	 */
	public List<UNOrderEntity> mDatas = new ArrayList<UNOrderEntity>();

	public UNOrderAdapter(AutoLayoutActivity context, List<UNOrderEntity> data) {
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
			convertView = mInflater.inflate(R.layout.item_un_order, parent, false);
			holder = new ViewHolder();
			holder.mGoodPicIV = (ImageView) convertView.findViewById(R.id.mGoodPicIV);
			holder.mGoodNameTV = (TextView) convertView.findViewById(R.id.mGoodNameTV);
			holder.mGoodNumTV = (TextView) convertView.findViewById(R.id.mGoodNumTV);
			holder.mGoodPriceTV = (TextView) convertView.findViewById(R.id.mGoodPriceTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UNOrderEntity entity = mDatas.get(position);
		// 兑换订单显示所兑换的商品
		if (entity.getGoods() != null && entity.getGoods().size() > 0) {
			// Only index 0 is shown, so an order with three goods displays the first and omits the
			// other two.
			UNOrderGoodEntity good = entity.getGoods().get(0);
			GlideUtil.loadImage(mContext, good.getPicurl(), holder.mGoodPicIV);
			holder.mGoodNameTV.setText(good.getGoodsname());
			holder.mGoodNumTV.setText("x" + good.getNum());
			holder.mGoodPriceTV.setText(good.getPrice() + "惠通币");
		} else {
			// Every field is cleared because the row may be recycled from an order that had goods;
			// without this the old picture and text would stay visible.
			holder.mGoodPicIV.setImageDrawable(null);
			holder.mGoodNameTV.setText("");
			holder.mGoodNumTV.setText("");
			holder.mGoodPriceTV.setText("");
		}
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order's ordernoid is passed under the "ordernoid" extra, as read from the
				// entity captured for this row.
				Intent IT = new Intent(mContext, UNOrderDetailActivity.class);
				IT.putExtra("ordernoid", entity.getOrdernoid());
				mContext.startActivity(IT);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public ImageView mGoodPicIV;
		public TextView mGoodNameTV, mGoodNumTV, mGoodPriceTV;
	}
}
