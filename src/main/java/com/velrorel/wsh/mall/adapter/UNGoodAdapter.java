/*
 * Shows UNGoodEntity products two per row. getCount halves the item count, rounding up. getView
 * maps row p to items 2p and 2p+1, and hides the second cell on the last row when the count is
 * odd. Tapping a cell opens UNGoodDetailActivity with the product id; the second cell also passes
 * "from" = 1.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.balance.UNGoodDetailActivity;
import com.velrorel.wsh.mall.entity.UNGoodEntity;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品适配器
 */
public class UNGoodAdapter extends BaseAdapter {
	private AutoLayoutActivity mContext;
	protected LayoutInflater mInflater;
	/**
	 * Public and replaced by the constructor's list; it must not be null because getCount calls
	 * size on it.
	 */
	public List<UNGoodEntity> mDatas = new ArrayList<UNGoodEntity>();
		
	public UNGoodAdapter(AutoLayoutActivity context,  List<UNGoodEntity> data) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = data;
	}

	@Override
	public int getCount() {
		// Row count is the ceiling of half the item count: 4 items give 2 rows, and 5 give 2 + 1 =
		// 3 rows, the last holding one product.
		return mDatas.size()%2 == 0
				?mDatas.size()/2
				:mDatas.size()/2+1;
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
			convertView = mInflater.inflate(R.layout.item_un_good, parent, false);
			holder = new ViewHolder();
			
			holder.mGood1Layout = (LinearLayout)
					convertView.findViewById(R.id.mGood1Layout); 
			holder.mGoodPic1IV = (ImageView)convertView.findViewById(R.id.mGoodPic1IV);
			holder.mGoodName1TV = (TextView)convertView.findViewById(R.id.mGoodName1TV);
			holder.mJFNum1TV = (TextView)convertView.findViewById(R.id.mJFNum1TV);
			holder.mMarketPrice1TV = (TextView)convertView.findViewById(R.id.mMarketPrice1TV);
			holder.mHuoYuan1TV = (TextView)convertView.findViewById(R.id.mHuoYuan1TV);
			
			holder.mGood2Layout = (LinearLayout)
					convertView.findViewById(R.id.mGood2Layout); 
			holder.mGoodPic2IV = (ImageView)convertView.findViewById(R.id.mGoodPic2IV);
			holder.mGoodName2TV = (TextView)convertView.findViewById(R.id.mGoodName2TV);
			holder.mJFNum2TV = (TextView)convertView.findViewById(R.id.mJFNum2TV);
			holder.mMarketPrice2TV = (TextView)convertView.findViewById(R.id.mMarketPrice2TV);
			holder.mHuoYuan2TV = (TextView)convertView.findViewById(R.id.mHuoYuan2TV);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Row p shows item 2p on the left, e.g. row 2 shows item 4.
		final UNGoodEntity info1 = mDatas.get(position*2);
		GlideUtil.loadImage(mContext, info1.getImgurl(), holder.mGoodPic1IV);
		holder.mGoodName1TV.setText(info1.getGoodsname());
		// The price gets a currency-name suffix, and the market price a "市场价:￥" prefix.
		holder.mJFNum1TV.setText(info1.getPrice()+"惠通币");
		holder.mMarketPrice1TV.setText("市场价:￥"+info1.getOldprice());
		holder.mHuoYuan1TV.setText(info1.getKucundesc());
		holder.mGood1Layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent IT = new Intent(mContext, UNGoodDetailActivity.class);
				IT.putExtra("id", info1.getId());
				mContext.startActivity(IT);
			}
		});
		
		// For 5 items, row 2 is the last row (getCount() - 1 = 2) and the size is odd, so the
		// second cell is hidden rather than reading the nonexistent index 5.
		if (position == getCount()-1 && mDatas.size()%2 != 0) {
			holder.mGood2Layout.setVisibility(View.GONE);
		} else {
			// Needed because a recycled row may come from a last row where this cell was set to
			// GONE.
			holder.mGood2Layout.setVisibility(View.VISIBLE);
			
			final UNGoodEntity info2 = mDatas.get(position*2+1);
			GlideUtil.loadImage(mContext, info2.getImgurl(), holder.mGoodPic2IV);
			holder.mGoodName2TV.setText(info2.getGoodsname());
			holder.mJFNum2TV.setText(info2.getPrice()+"惠通币");
			holder.mMarketPrice2TV.setText("市场价:￥"+info2.getOldprice());
			holder.mHuoYuan2TV.setText(info2.getKucundesc());
			
			holder.mGood2Layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent IT = new Intent(mContext, UNGoodDetailActivity.class);
					IT.putExtra("id", info2.getId());
					// Unlike the first cell, this cell's intent also carries "from" set to 1.
					IT.putExtra("from", 1);
					mContext.startActivity(IT);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds both cells' views for one row, reused through the row's tag.
	 */
	class ViewHolder {
		public LinearLayout mGood1Layout;
		public ImageView mGoodPic1IV;
		public TextView mGoodName1TV ,mJFNum1TV ,mMarketPrice1TV , mHuoYuan1TV;
		
		public LinearLayout mGood2Layout;
		public ImageView mGoodPic2IV;
		public TextView mGoodName2TV ,mJFNum2TV ,mMarketPrice2TV ,
				mHuoYuan2TV;
	}
}
