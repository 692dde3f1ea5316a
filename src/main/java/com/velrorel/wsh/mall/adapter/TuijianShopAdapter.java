/*
 * Lists recommended shops. For each TuijianShopInfo, getView shows the picture, name, creation
 * date and yongprice, plus a coloured review-status badge chosen from the integer isshenhe code.
 * Tapping a row opens ShopDetailsActivity, passing the listid and isok extras only when listid is
 * non-empty. Rows reuse their views through a ViewHolder kept in each view's tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.ShopDetailsActivity;
import com.velrorel.wsh.mall.bean.TuijianShopInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐店铺适配器
 */
public class TuijianShopAdapter extends BaseAdapter {
	private AutoLayoutActivity mContext;
	protected LayoutInflater mInflater;
	/**
	 * Public, so other code can read or change it directly. The constructor replaces this empty
	 * default with the caller's list, so passing null makes getCount fail.
	 */
	public List<TuijianShopInfo> mDatas = new ArrayList<TuijianShopInfo>();
		
	public TuijianShopAdapter(AutoLayoutActivity context,  List<TuijianShopInfo> data) {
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
		ViewHolder holder = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row layout params suited to the
			// list, while leaving the ListView to attach the row itself.
			convertView = mInflater.inflate(R.layout.item_tuijian_shop, parent, false);
			holder = new ViewHolder();
			
			holder.mRootLayout = (RelativeLayout)
					convertView.findViewById(R.id.mRootLayout); 
			holder.mIconIV = (ImageView)convertView.findViewById(R.id.mIconIV);
			holder.mTitleTV = (TextView)convertView.findViewById(R.id.mTitleTV);
			holder.mApplyTimeTV = (TextView)convertView.findViewById(R.id.mApplyTimeTV);
			holder.mTichengTV = (TextView)convertView.findViewById(R.id.mTichengTV);
			holder.mTongTV = (TextView)convertView.findViewById(R.id.mTongTV);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The cast is safe only because mDatas holds TuijianShopInfo; getItem returns the element
		// at the same position.
		final TuijianShopInfo info = (TuijianShopInfo)getItem(position);
		GlideUtil.loadImage(mContext, info.getPicurl(), holder.mIconIV);
		holder.mTitleTV.setText(info.getShname());
		holder.mApplyTimeTV.setText(info.getCreatedate());
		holder.mTichengTV.setText(info.getYongprice());
		
		// Each known code sets background, text colour and label together; e.g. 9 gives list_ytg,
		// rgb(0, 203, 110) and "已通过". Any other code matches no branch, so a recycled row keeps
		// its previous badge.
		if (info.getIsshenhe() == 1) {//待审核
			holder.mTongTV.setBackgroundResource(R.drawable.list_dsh);
			holder.mTongTV.setTextColor(Color.rgb(204, 204, 204));
			holder.mTongTV.setText("待审核");
		}else if (info.getIsshenhe() == 2) {//未通过
			holder.mTongTV.setBackgroundResource(R.drawable.list_wtg);
			holder.mTongTV.setTextColor(Color.rgb(255, 0, 0));
			holder.mTongTV.setText("未通过");
		}else if (info.getIsshenhe() == 3) {//已过期
			holder.mTongTV.setBackgroundResource(R.drawable.list_ygq);
			holder.mTongTV.setTextColor(Color.rgb(255, 102, 0));
			holder.mTongTV.setText("已过期");
		}else if (info.getIsshenhe() == 4) {//已解绑
			holder.mTongTV.setBackgroundResource(R.drawable.list_yjb);
			holder.mTongTV.setTextColor(Color.rgb(1, 178, 244));
			holder.mTongTV.setText("已解绑");
		}else if (info.getIsshenhe() == 9) {//已通过
			holder.mTongTV.setBackgroundResource(R.drawable.list_ytg);
			holder.mTongTV.setTextColor(Color.rgb(0, 203, 110));
			holder.mTongTV.setText("已通过");
		}
		
		holder.mRootLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent shangJ = new Intent(mContext, ShopDetailsActivity.class);
				
				// If listid is null or empty, ShopDetailsActivity starts with neither extra, not
				// even isok.
				if (info.getListid() != null && !info.getListid().equals("")) {
					shangJ.putExtra("listid", info.getListid());
					shangJ.putExtra("isok", info.getIsok());
				}
				mContext.startActivity(shangJ);
			}
		});
		return convertView;
	}

	/**
	 * Holds one row's views so that a recycled row skips findViewById.
	 */
	class ViewHolder {
		public RelativeLayout mRootLayout;
		public ImageView mIconIV;
		public TextView mTitleTV ,mApplyTimeTV ,mTichengTV ,
				mTongTV;
	}
}
