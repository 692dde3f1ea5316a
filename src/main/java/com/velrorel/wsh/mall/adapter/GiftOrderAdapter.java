/*
 * Shows exchange orders, each with its order number and a nested list of the gifts in it. Every
 * bind clears the order's inner layout and inflates one child view per gift. Each child shows
 * picture, name, bean total and quantity. Tapping a child opens a GiftDetailInfoDialog given the
 * whole order and that gift's index.
 */
package com.velrorel.wsh.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.GoldBeanGiftEntity;
import com.velrorel.wsh.mall.entity.GoldBeanOrderEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.widget.GiftDetailInfoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录界面 的 订单列表 适配器
 */
public class GiftOrderAdapter extends BaseAdapter {

	private AutoLayoutActivity mContext;
	protected LayoutInflater mInflater;

	/**
	 * The empty list set here is replaced by the constructor argument, which must not be null.
	 */
	public List<GoldBeanOrderEntity> mDatas = new ArrayList<GoldBeanOrderEntity>();

	public GiftOrderAdapter(AutoLayoutActivity context,
			List<GoldBeanOrderEntity> mData) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = mData;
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
			convertView = mInflater.inflate(R.layout.item_gift_order, parent,
					false);
			holder = new ViewHolder();
			holder.mGiftLayout = (LinearLayout) convertView
					.findViewById(R.id.mGiftLayout);
			holder.mOrderNumberTV = (TextView) convertView
					.findViewById(R.id.mOrderNumberTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoldBeanOrderEntity info = (GoldBeanOrderEntity) getItem(position);
		holder.mOrderNumberTV.setText("订单号：" + info.getOrderno());
		// Clears first, because a recycled row still holds the previous order's gift views and
		// would otherwise keep adding to them.
		holder.mGiftLayout.removeAllViews();
		// Builds one child per gift; for example, an order with 3 gifts gets children for indices
		// 0, 1 and 2. The order's goods list must not be null.
		for (int i = 0; i < info.getGoods().size(); i++) {
			// A final copy of the index, so each click listener keeps its own gift position.
			final int iPosition = i;
			GoldBeanGiftEntity mEntity = info.getGoods().get(i);
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_gift_order_zi, null);
			ImageView mIconIV = (ImageView) view.findViewById(R.id.mIconIV);
			TextView mGiftNameTV = (TextView) view
					.findViewById(R.id.mGiftNameTV);
			TextView mJDNumTV = (TextView) view.findViewById(R.id.mJDNumTV);
			TextView mGiftNumTV = (TextView) view.findViewById(R.id.mGiftNumTV);

			GlideUtil.loadImage(mContext, mEntity.getPicurl(), mIconIV);
			mGiftNameTV.setText(mEntity.getGoodsname() + "");
			mJDNumTV.setText(mEntity.getYlmjindouz() + "");
			mGiftNumTV.setText(mEntity.getGoodsnum() + "");

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the whole order plus the index, leaving the dialog to pick out the
					// gift.
					showGiftDetailInfoDialog(info, iPosition);
				}
			});

			holder.mGiftLayout.addView(view);
		}

		return convertView;
	}

	/**
	 * 显示礼品的详细信息
	 * 
	 * @param goldBeanOrderEntity
	 * @param index
	 */
	protected void showGiftDetailInfoDialog(
			GoldBeanOrderEntity goldBeanOrderEntity, int index) {
		GiftDetailInfoDialog giftDetailInfoDialog = new GiftDetailInfoDialog(
				goldBeanOrderEntity, index);
		// Shown through the host activity's support fragment manager, with an empty tag.
		giftDetailInfoDialog.show(mContext.getSupportFragmentManager(), "");
	}

	class ViewHolder {

		LinearLayout mGiftLayout;
		TextView mOrderNumberTV;
	}
}
