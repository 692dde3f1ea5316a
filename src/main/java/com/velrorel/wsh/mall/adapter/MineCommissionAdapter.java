/*
 * Feeds a list with one summary header row followed by one row per commission record. Position 0
 * is the header, showing the total passed in at construction and a tap area that opens the
 * exchange list screen. Every later position p shows list element p-1 with shop name, date, image,
 * goods name, price and commission amount. Rows are recycled by view type, and each type keeps its
 * own holder in the row's tag. Tapping either of two areas in a body row opens the detail screen,
 * passing the shop id when it is non-empty.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.balance.UNScoreExchangeListActivity;
import com.velrorel.wsh.mall.activity.shopping.CareDetailActivity;
import com.velrorel.wsh.mall.bean.TuijianShopInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class MineCommissionAdapter extends BaseAdapter
{
	/**
	 * View type ids returned by getItemViewType. They must lie in 0 to getViewTypeCount()-1, so
	 * two types use 0 and 1.
	 */
	public static final int HEAD = 0;
	public static final int BODY = 1;

	// 头
	public TuijianShopInfo mHeadEntity;
	// 体
	public List<TuijianShopInfo> list = new ArrayList<TuijianShopInfo>();
	private AutoLayoutActivity context;
	/**
	 * Text shown as-is in the header's total field. It is set only by the constructor.
	 */
	public String totalyongjin;

	protected LayoutInflater mInflater;

	public MineCommissionAdapter(AutoLayoutActivity context, TuijianShopInfo headEntity, List<TuijianShopInfo> list,
			String totalyongjin)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mHeadEntity = headEntity;
		this.list = list;
		this.totalyongjin = totalyongjin;
	}

	@Override
	public int getCount()
	{
		// One extra row for the header, so an empty list still yields a count of 1 and shows the
		// header alone.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position)
	{
		// Shifted by one because row 0 is the header: position 3 returns list element 2. Within
		// getView this is called only for body positions.
		return list.get(position - 1);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position == 0 ? HEAD : BODY;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		HeadViewHolder headHolder = null;

		// The type decides both which layout is inflated and which holder class the tag is cast
		// to. The list only hands back a convertView of the same type, so the casts below match.
		int type = getItemViewType(position);

		if (convertView == null)
		{
			switch (type)
			{
			case HEAD:
				convertView = mInflater.inflate(R.layout.activity_mine_order_commission_xlistview, parent, false);
				headHolder = new HeadViewHolder();

				headHolder.totalMoneys = ((TextView) convertView.findViewById(R.id.totalMoneys));

				headHolder.mTixian = (RelativeLayout) convertView.findViewById(R.id.mTixian);

				convertView.setTag(headHolder);

				break;
			case BODY:
				convertView = mInflater.inflate(R.layout.list_item_mine_commission, parent, false);
				holder = new ViewHolder();
				holder.mCommissionName = ((TextView) convertView.findViewById(R.id.mCommissionName));
				holder.mCommissionTime = ((TextView) convertView.findViewById(R.id.mCommissionTime));
				holder.mCommissionImage = ((ImageView) convertView.findViewById(R.id.mCommissionImage));
				holder.returncashPhonetile = ((TextView) convertView.findViewById(R.id.returncashPhonetile));
				holder.mCommissionXF = ((TextView) convertView.findViewById(R.id.mCommissionXF));
				holder.mCommissionHD = ((TextView) convertView.findViewById(R.id.mCommissionHD));
				holder.mCommissionRelative = ((LinearLayout) convertView.findViewById(R.id.mCommissionRelative));
				holder.mCLayout = (LinearLayout) convertView.findViewById(R.id.mCLayout);
				convertView.setTag(holder);
				break;
			}

		}
		else
		{
			switch (type)
			{
			case HEAD:
				headHolder = (HeadViewHolder) convertView.getTag();
				break;
			case BODY:
				holder = (ViewHolder) convertView.getTag();
				break;
			}
		}
		switch (type)
		{
		case HEAD:
			headHolder.totalMoneys.setText(totalyongjin);
			headHolder.mTixian.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent tiXian = new Intent(context, UNScoreExchangeListActivity.class);
					context.startActivity(tiXian);
				}
			});
			break;
		case BODY:
			// Captured as final so the click listeners set below open the detail for the item
			// bound in this call. Rebinding a recycled row replaces both listeners.
			final TuijianShopInfo returnCash = (TuijianShopInfo) getItem(position);

			holder.mCommissionName.setText(returnCash.getSname());
			holder.mCommissionTime.setText(returnCash.getCreatedate());

			GlideUtil.loadImage(context, returnCash.getPicurl(), holder.mCommissionImage);
			holder.returncashPhonetile.setText(returnCash.getGoodsname());
			holder.mCommissionXF.setText(returnCash.getPrice());
			holder.mCommissionHD.setText(returnCash.getYongprice());

			// Both clickable areas build the same intent. The shop id extra is added only when it
			// is non-null and non-empty; otherwise the detail screen starts without it.
			holder.mCommissionRelative.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent returnDetail = new Intent(context, CareDetailActivity.class);
					if (null != returnCash.getShopid() && !returnCash.getShopid().equals(""))
					{
						returnDetail.putExtra("shopid", returnCash.getShopid());
					}
					context.startActivity(returnDetail);
				}
			});

			holder.mCLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent returnDetail = new Intent(context, CareDetailActivity.class);
					if (null != returnCash.getShopid() && !returnCash.getShopid().equals(""))
					{
						returnDetail.putExtra("shopid", returnCash.getShopid());
					}
					context.startActivity(returnDetail);
				}
			});
			break;
		}
		return convertView;
	}

	/**
	 * Holder for the header row's total text and exchange tap area, stored as the view's tag.
	 */
	class HeadViewHolder
	{
		public TextView totalMoneys;
		public RelativeLayout mTixian;
	}

	/**
	 * Holder for a body row's views. It is filled once on inflation, so recycled rows skip the
	 * findViewById lookups.
	 */
	static class ViewHolder
	{
		public TextView mCommissionName;
		public TextView mCommissionTime;
		public ImageView mCommissionImage;
		public TextView returncashPhonetile;
		public TextView mCommissionXF;
		public TextView mCommissionHD;
		public LinearLayout mCommissionRelative;
		public LinearLayout mCLayout;
	}
}
