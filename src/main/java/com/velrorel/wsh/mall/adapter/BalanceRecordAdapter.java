/*
 * Lists YueTixianEntity records. Each row shows the price twice, a fixed currency label, the
 * creation date and a status image chosen from getIsshenhe(). Tapping a row opens
 * RaisePlanActivity with the record's list id passed as the "tixianid" extra.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.balance.RaisePlanActivity;
import com.velrorel.wsh.mall.entity.YueTixianEntity;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class BalanceRecordAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this list with the caller's list, which must be non-null for
	 * getCount.
	 */
	public List<YueTixianEntity> mDatas = new ArrayList<YueTixianEntity>();

	private AutoLayoutActivity mContext;

	protected LayoutInflater mInflater;

	public BalanceRecordAdapter(AutoLayoutActivity context,
			List<YueTixianEntity> list) {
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
		// The position doubles as the id, so ids change whenever the list order changes.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only when no recycled row is offered. Otherwise the cached holder is taken from
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_record, parent, false);
			holder = new ViewHolder();
			holder.bWithdraw = (TextView) convertView.findViewById(R.id.bWithdraw);
			holder.bUse = (TextView) convertView.findViewById(R.id.bUse);
			holder.bRecordDate = (TextView) convertView.findViewById(R.id.bRecordDate);
			holder.bWithdrawTV = (TextView) convertView.findViewById(R.id.bWithdrawTV);
			holder.bRecordImage = (ImageView) convertView.findViewById(R.id.bRecordImage);
			holder.mRootLayout = (RelativeLayout) convertView.findViewById(R.id.mRootLayout);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final YueTixianEntity mEntity = (YueTixianEntity) getItem(position);
		// The same price value fills both bWithdraw and bWithdrawTV.
		holder.bWithdraw.setText(mEntity.getPrice()+""); //提现金额
		// This label is constant and does not depend on the entity.
		holder.bUse.setText("惠通币");
		holder.bRecordDate.setText(mEntity.getCreatedate());
		holder.bWithdrawTV.setText(mEntity.getPrice()+"");
		// Status 1 selects w_b_dai, 2 selects w_b_tong, and every other value, including 0, falls
		// to w_b_wan. Every branch sets an image, so a recycled row never keeps a stale one.
		if(mEntity.getIsshenhe() == 1){//待审
			holder.bRecordImage.setImageResource(R.drawable.w_b_dai);
		}else if(mEntity.getIsshenhe() == 2){//同意
			holder.bRecordImage.setImageResource(R.drawable.w_b_tong);
		}else{
			holder.bRecordImage.setImageResource(R.drawable.w_b_wan);
		}

		// The listener is replaced on each bind and captures the final mEntity, so the click opens
		// the record currently shown.
		holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RaisePlanActivity.class);
				// The list id is turned into a String extra by concatenating it with an empty
				// string.
				intent.putExtra("tixianid", mEntity.getListid()+"");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView bWithdraw,bUse,bRecordDate,bWithdrawTV;
		ImageView bRecordImage;
		RelativeLayout mRootLayout;
	}
}
