/*
 * Shows gift rows for the exchange screen. Each row has a picture, name, description, seller,
 * remaining stock, bean price and a struck-through original price. Tapping a row opens
 * GiftDetailActivity with the gift's listid as the "id" extra.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.goldbean.GiftDetailActivity;
import com.velrorel.wsh.mall.entity.GoldBeanGiftEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换界面 的 兑换列表 适配器
 */
public class ExchangeGiftAdapter extends BaseAdapter{
	
	private AutoLayoutActivity mContext;
	protected LayoutInflater mInflater;
	
	/**
	 * The empty list set here is replaced by the constructor argument.
	 */
	public List<GoldBeanGiftEntity> mDatas=new ArrayList<GoldBeanGiftEntity>();
	
	
	public ExchangeGiftAdapter(AutoLayoutActivity context,List<GoldBeanGiftEntity> mData)
	{
		this.mContext=context;
		mInflater=LayoutInflater.from(context);
		mDatas=mData;
		// Reads the size right away, so the list passed in must not be null.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder=null;
		if(convertView==null)
		{
			// Inflates against the parent without attaching, so the layout's own size settings
			// apply inside the list.
			convertView=mInflater.inflate(R.layout.item_exchange_gift, parent, false);
			holder=new ViewHolder();
			holder.mRootLayout=(LinearLayout) convertView.findViewById(R.id.mRootLayout);
			holder.mIconIV=(ImageView) convertView.findViewById(R.id.mIconIV);
			holder.mGiftNameTV=(TextView) convertView.findViewById(R.id.mGiftNameTV);
			holder.mGiftDescribrTV=(TextView) convertView.findViewById(R.id.mGiftDescribrTV);
			holder.mShopNameTV=(TextView) convertView.findViewById(R.id.mShopNameTV);
			holder.mLeaveNumberTV=(TextView) convertView.findViewById(R.id.mLeaveNumberTV);
			holder.mXianjiaTV=(TextView) convertView.findViewById(R.id.mXianjiaTV);
			holder.mYuanjiaTV=(TextView) convertView.findViewById(R.id.mYuanjiaTV);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// The cast holds because getItem returns the list element at that position.
		final GoldBeanGiftEntity info=(GoldBeanGiftEntity) getItem(position);
		
		GlideUtil.loadImage(mContext, info.getPicurl(), holder.mIconIV);
		holder.mGiftNameTV.setText(info.getGoodsname());
		holder.mGiftDescribrTV.setText(info.getDesc());
		holder.mShopNameTV.setText(info.getSellername());
		// Concatenating with an empty string turns any value type into text, and a null value
		// shows as "null".
		holder.mLeaveNumberTV.setText(info.getGoodsnumyu()+"");
		holder.mXianjiaTV.setText(info.getYlmjindou()+"");
		holder.mYuanjiaTV.setText("原价："+info.getPrice()+"元");
		// setFlags replaces the whole flag set with strike-through alone.
		holder.mYuanjiaTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
		// The listener is reattached on every bind and captures this row's entity, so a recycled
		// row opens the gift it currently shows.
		holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent IT=new Intent(mContext,GiftDetailActivity.class);
				IT.putExtra("id", info.getListid());
				mContext.startActivity(IT);
			}
		});
		
		return convertView;
	}

	
	class ViewHolder{
		
		LinearLayout mRootLayout;
		ImageView mIconIV;
		TextView mGiftNameTV;
		TextView mGiftDescribrTV;
		TextView mShopNameTV;
		TextView mLeaveNumberTV;
		TextView mXianjiaTV;
		TextView mYuanjiaTV;
	}
}
