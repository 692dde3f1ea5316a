/*
 * Shows the gift cart items as rows of item_goldbean_cart and turns each user action into a
 * Message sent to the Handler passed in. Each message carries the row position in arg1 and the
 * action in what: 0 from the plus image, 1 from the minus image, 2 from the delete area, 3 when
 * the checkbox becomes checked and 4 when it becomes unchecked. The adapter only reads the
 * entities, so what a row shows comes from the entity fields at the next bind.
 */
package com.velrorel.wsh.mall.adapter;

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
import com.velrorel.wsh.mall.entity.GoldBeanGiftEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:礼物兑换道具条目适配器
 */
public class GoldBeanCartAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list after construction; the positions sent in messages index into it.
	 */
	public List<GoldBeanGiftEntity> mDatas = new ArrayList<GoldBeanGiftEntity>();
	private AutoLayoutActivity mContext;
	protected LayoutInflater mInflater;

	/**
	 * Receives every row action, so it must be set before any row can be clicked.
	 */
	private Handler mHandler;

	public GoldBeanCartAdapter(AutoLayoutActivity mContext, List<GoldBeanGiftEntity> mData, Handler mHandler) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mDatas = mData;
		this.mHandler = mHandler;
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return this.mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final because the listeners created here capture it. A recycled row gets new
	 * listeners on each bind, so its messages report the position it currently shows.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = (View) this.mInflater.inflate(R.layout.item_goldbean_cart, parent, false);
			holder = new ViewHolder();
			holder.mRootLayout = (LinearLayout) convertView.findViewById(R.id.mRootLayout);
			holder.mNumberTV = (TextView) convertView.findViewById(R.id.mNumberTV);
			holder.mJianIV = (ImageView) convertView.findViewById(R.id.mJianIV);
			holder.mJiaIV = (ImageView) convertView.findViewById(R.id.mJiaIV);
			holder.mPriceTV = (TextView) convertView.findViewById(R.id.mPriceTV);
			holder.mToggleButton = (CheckBox) convertView.findViewById(R.id.mToggleButton);
			holder.mDelLayout = (LinearLayout) convertView.findViewById(R.id.mDelLayout);
			holder.mIconIV = (ImageView) convertView.findViewById(R.id.mIconIV);
			holder.mGiftNameTV = (TextView) convertView.findViewById(R.id.mGiftNameTV);
			holder.mGoodLayout = (LinearLayout) convertView.findViewById(R.id.mGoodLayout);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		final GoldBeanGiftEntity info = (GoldBeanGiftEntity) this
				.getItem(position);
		GlideUtil.loadImage(mContext, info.getPicurl(), holder.mIconIV);
		holder.mGiftNameTV.setText(info.getGoodsname());
		holder.mPriceTV.setText(info.getYlmjindou() + "");
		holder.mNumberTV.setText(info.getGoodsnum() + "");
		
		holder.mJiaIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = new Message();
				msg.arg1 = position;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		});
		holder.mJianIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Minus sends a message only while the quantity is above 1. For example, goodsnum
				// 2 sends what=1, while goodsnum 1 sends nothing.
				if (info.getGoodsnum() > 1) {
					Message msg = new Message();
					msg.arg1 = position;
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			}
		});
		// The old listener is detached first so that restoring the saved state on a recycled
		// checkbox does not fire it and post a 3 or 4 message for the row that used the view
		// before.
		holder.mToggleButton.setOnCheckedChangeListener(null);
		// An isSelected of 1 shows checked; any other value shows unchecked.
		holder.mToggleButton.setChecked(info.getIsSelected() == 1 ? true:false);
		holder.mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				Message msg = new Message();
				msg.arg1 = position;
				msg.what = arg1 ?3:4;
				mHandler.sendMessage(msg);
			}
		});
		
		holder.mDelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = new Message();
				msg.arg1 = position;
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		});
		
		
		return convertView;
	}

	class ViewHolder {
		LinearLayout mRootLayout;
		TextView mNumberTV;
		ImageView mJianIV,mJiaIV;
		TextView mPriceTV;
		CheckBox mToggleButton;
		LinearLayout mDelLayout,mGoodLayout;
		ImageView mIconIV;
		TextView mGiftNameTV;
	}
}
