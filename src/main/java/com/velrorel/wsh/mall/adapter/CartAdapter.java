/*
 * Shows a cart grouped by shop: each CartEntity row has a shop header, a shop checkbox, a price
 * total and a LinearLayout rebuilt with one child view per CartGoodEntity. The adapter never
 * changes the data itself. Each user action becomes a Message to the caller's Handler, with arg1
 * set to the shop position. Codes 0, 1 and 2 come from mJiaIV, mJianIV and mDelCartIV, with arg2
 * as the goods index. Codes 3 and 4 come from a goods checkbox turning checked or unchecked, and 5
 * comes from the shop checkbox, with arg2 set to 1 or 0. Rows change only after the list is
 * updated and rebound.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.goods.GoodDetailActivity;
import com.velrorel.wsh.mall.activity.goods.StoreMainActivity;
import com.velrorel.wsh.mall.entity.CartEntity;
import com.velrorel.wsh.mall.entity.CartGoodEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {
	public List<CartEntity> mDatas = new ArrayList<CartEntity>();

	private Context mContext;

	protected LayoutInflater mInflater;
	private Handler mHandler;

	public CartAdapter(Context context, List<CartEntity> list, Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = list;
		mHandler = handler;
		// Prints the list size to standard output; a null list fails here at once.
		System.out.println(mDatas.size());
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_cart, parent, false);
			holder = new ViewHolder();
			holder.mIsVerifyIV = (ImageView) convertView.findViewById(R.id.mIsVerifyIV);
			holder.mCartCheckBox = (CheckBox) convertView.findViewById(R.id.mCartCheckBox);
			holder.mTotalTV= (TextView) convertView.findViewById(R.id.mTotalTV);
			holder.mGoodsLayout = (LinearLayout) convertView.findViewById(R.id.mGoodsLayout);
			holder.mShopNameTV = (TextView) convertView.findViewById(R.id.mShopNameTV);
			holder.mShopAddressTV = (TextView) convertView.findViewById(R.id.mShopAddressTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CartEntity entity = (CartEntity) getItem(position);
		holder.mShopNameTV.setText(entity.getShopname());
		holder.mShopAddressTV.setText(entity.getShoparea());
		holder.mShopNameTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, StoreMainActivity.class);
				// Passes the shop id extra with its original type, not converted to a String.
				intent.putExtra("shopid", entity.getShopid());
				mContext.startActivity(intent);
			}
		});

		// An isre of 0 shows the unverified drawable, and any other value shows verified.
		if(entity.getIsre() == 0){
			holder.mIsVerifyIV.setImageResource(R.drawable.unverified);
		}else{
			holder.mIsVerifyIV.setImageResource(R.drawable.verified);
		}
		holder.mCartCheckBox.setChecked(entity.getShopselected() == 1);
		// The empty listener replaces any earlier one. The shop checkbox reports through onClick
		// instead, so calling setChecked during binding never sends a message.
		holder.mCartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {

			}
		});

		final ViewHolder clickHolder = holder;
		holder.mCartCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.arg1 = position;
				// A CheckBox toggles before its click listener runs, so isChecked() here gives the
				// new state: 1 when it was just ticked.
				msg.arg2 = clickHolder.mCartCheckBox.isChecked() ? 1 : 0;
				msg.what = 5;
				mHandler.sendMessage(msg);
			}
		});
		// Sums num times price over the shop's goods. For example, two items at 9.5 and one at 3
		// give 22.0, which is shown through Utils.getMoney with a "￥" prefix.
		double total = 0;
		for(int i = 0; i < mDatas.get(position).getmGoodList().size(); i++){
			CartGoodEntity info = (CartGoodEntity) mDatas.get(position).getmGoodList().get(i);
			total = total + info.getNum() * info.getPrice();
		}
		holder.mTotalTV.setText("￥" + Utils.getMoney(total));

		// Clears the goods left by a recycled row; without this, goods from earlier shops would
		// pile up in the layout.
		holder.mGoodsLayout.removeAllViews();
		for(int i = 0; i < mDatas.get(position).getmGoodList().size(); i++){
			final int iPosition = i;
			final CartGoodEntity info = (CartGoodEntity) mDatas.get(position).getmGoodList().get(i);
			// Goods views are not recycled: a new child is inflated for every item on every bind.
			View goodsView = mInflater.inflate(R.layout.item_cart_goods, null);
			ImageView mGoodIconIV = (ImageView) goodsView.findViewById(R.id.mGoodIconIV);
			TextView mGoodNameTV = (TextView) goodsView.findViewById(R.id.mGoodNameTV);
			TextView mGuigeTV = (TextView) goodsView.findViewById(R.id.mGuigeTV);
			TextView mNumberTV = (TextView) goodsView.findViewById(R.id.mNumberTV);
			TextView mPriceTV = (TextView) goodsView.findViewById(R.id.mPriceTV);
			CheckBox mGoodsCheckBox = (CheckBox) goodsView.findViewById(R.id.mGoodsCheckBox);
			ImageView mJiaIV = (ImageView) goodsView.findViewById(R.id.mJiaIV);
			ImageView mJianIV = (ImageView) goodsView.findViewById(R.id.mJianIV);
			LinearLayout mGoodInfoLayout = (LinearLayout) goodsView.findViewById(R.id.mGoodInfoLayout);

			GlideUtil.loadImage(mContext, info.getImgurl(), mGoodIconIV);
			mGoodNameTV.setText(info.getGoodsname());
			mGuigeTV.setText("规格："+info.getSkuvalue());
			mNumberTV.setText("数量："+"x"+info.getNum());
			mPriceTV.setText("￥"+Utils.getMoney(info.getPrice()));
			mGoodIconIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent1 = new Intent(mContext, GoodDetailActivity.class);
					intent1.putExtra("goodsid", info.getGoodsid()+"");
					mContext.startActivity(intent1);
				}
			});
			mGoodInfoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent1 = new Intent(mContext, GoodDetailActivity.class);
					intent1.putExtra("goodsid", info.getGoodsid()+"");
					mContext.startActivity(intent1);
				}
			});
			// The state is set before a listener is attached to this freshly inflated checkbox, so
			// binding sends no 3 or 4 message; only later toggles do.
			mGoodsCheckBox.setChecked(info.getGoodsselected() == 1);
			mGoodsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Message msg = new Message();
					msg.arg1 = position;
					msg.arg2 = iPosition;
					msg.what = isChecked ? 3 : 4;
					mHandler.sendMessage(msg);
				}
			});
			// The handlers compare this snapshot taken at bind time, so the limits match the
			// number shown until the row is rebound.
			final int num = info.getNum();
			// When num reaches getKucun(), for example 5 of 5, mJiaIV shows the _jin drawable and
			// its click sends nothing.
			if(num < info.getKucun()){
				mJiaIV.setImageResource(R.drawable.m_icon_cart_jia);
			}else{
				mJiaIV.setImageResource(R.drawable.m_icon_cart_jia_jin);
			}
			mJiaIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(num < info.getKucun()){
						Message msg1 = new Message();
						msg1.arg1 = position;
						msg1.arg2 = iPosition;
						msg1.what = 0;
						mHandler.sendMessage(msg1);
					}
				}
			});
			// A count of 1 or less shows the _jin drawable for mJianIV, and its click sends no
			// message.
			if(num > 1){
				mJianIV.setImageResource(R.drawable.m_icon_cart_jian);
			}else{
				mJianIV.setImageResource(R.drawable.m_icon_cart_jian_jin);
			}
			mJianIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(num > 1){
						Message msg1 = new Message();
						msg1.arg1 = position;
						msg1.arg2 = iPosition;
						msg1.what = 1;
						mHandler.sendMessage(msg1);
					}
				}
			});
			TextView mGoodsNumTV = (TextView) goodsView.findViewById(R.id.mGoodsNumTV);
			mGoodsNumTV.setText(info.getNum()+"");
			ImageView mDelCartIV = (ImageView) goodsView.findViewById(R.id.mDelCartIV);
			// The delete click posts what 2 with no condition.
			mDelCartIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg1 = new Message();
					msg1.arg1 = position;
					msg1.arg2 = iPosition;
					msg1.what = 2;
					mHandler.sendMessage(msg1);
				}
			});
			holder.mGoodsLayout.addView(goodsView);
		}

		return convertView;
	}

	/**
	 * Caches only the shop-level views, because the goods rows are rebuilt on every bind.
	 */
	class ViewHolder {
		CheckBox mCartCheckBox;
		ImageView mIsVerifyIV;
		TextView mShopNameTV;
		TextView mShopAddressTV;
		TextView mTotalTV;
		LinearLayout mGoodsLayout;
	}
}
