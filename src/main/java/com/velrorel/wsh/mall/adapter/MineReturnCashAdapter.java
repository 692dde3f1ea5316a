/*
 * Feeds a list with a summary header followed by one row per cash-back record. Position 0 shows
 * totals from the head entity and a claim button that is visible only when the head price converts
 * to a positive number. Tapping that button sends an empty message with what 0 to the Handler
 * supplied by the caller. Positions from 1 on show list element p-1 with name, date, goods, image,
 * rebate, rebate days, a progress bar from the percent field and a commission badge. Tapping a
 * body row opens the account schedule screen with the record's list id.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.mine.AccountScheduleActivity;
import com.velrorel.wsh.mall.entity.ReturnCash;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class MineReturnCashAdapter extends BaseAdapter
{
	public static final int HEAD = 0;
	public static final int BODY = 1;

	// 头
	public ReturnCash mHeadEntity;
	// 体
	public List<ReturnCash> list = new ArrayList<ReturnCash>();
	private AutoLayoutActivity context;

	/**
	 * Supplied by the caller. The header button only posts message 0 to it, so the caller's
	 * handler decides what a claim does.
	 */
	private Handler mHandler;

	protected LayoutInflater mInflater;

	public MineReturnCashAdapter(AutoLayoutActivity context, ReturnCash headEntity, List<ReturnCash> list,
			Handler mHandler)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mHeadEntity = headEntity;
		this.mHandler = mHandler;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		// Plus one for the header row, which is present even when the list is empty.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position)
	{
		// Offset by one for the header: position 1 maps to list element 0.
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

		int type = getItemViewType(position);

		if (convertView == null)
		{
			switch (type)
			{
			case HEAD:
				convertView = mInflater.inflate(R.layout.activity_mine_order_returncash_xlistview, parent, false);
				headHolder = new HeadViewHolder();

				headHolder.totalMoney = ((TextView) convertView.findViewById(R.id.totalMoney));
				headHolder.money = (TextView) convertView.findViewById(R.id.money);
				headHolder.strip = (TextView) convertView.findViewById(R.id.strip);
				headHolder.gets = (TextView) convertView.findViewById(R.id.gets);

				convertView.setTag(headHolder);

				break;
			case BODY:
				convertView = mInflater.inflate(R.layout.list_item_mine_returncash, parent, false);
				holder = new ViewHolder();
				holder.linearLayout = ((LinearLayout) convertView.findViewById(R.id.returncashLayout));
				holder.returncashName = ((TextView) convertView.findViewById(R.id.returncashName));
				holder.returncashTime = ((TextView) convertView.findViewById(R.id.returncashTime));
				holder.returncashImage = ((ImageView) convertView.findViewById(R.id.returncashImage));
				holder.returncashPhonetile = ((TextView) convertView.findViewById(R.id.returncashPhonetile));
				holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.returncashStripId));
				holder.returncashAcquire = ((TextView) convertView.findViewById(R.id.returncashAcquire));
				holder.returncashDate = ((TextView) convertView.findViewById(R.id.returncashDate));
				// Assigning this field after setTag still reaches the tag, because the tag holds
				// the same holder object.
				convertView.setTag(holder);
				// 增加是否有佣金
				holder.yongjin = (ImageView) convertView.findViewById(R.id.yongjin);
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
			// Visibility is set in both branches so a reused header never keeps a stale state. A
			// price that converts to 12.5 shows the claim button; one that converts to 0 hides it.
			if (Utils.strToDouble(mHeadEntity.getPrice()) > 0.0)
			{
				headHolder.gets.setVisibility(View.VISIBLE);
			}
			else
			{
				headHolder.gets.setVisibility(View.GONE);
			}
			// The total gets a "个" unit suffix, as do rebate and rebate days in body rows. Price
			// and num are shown unchanged.
			headHolder.totalMoney.setText(mHeadEntity.getTotalprice() + "个");
			headHolder.money.setText(mHeadEntity.getPrice());
			headHolder.strip.setText(mHeadEntity.getNum());
			headHolder.gets.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					mHandler.sendEmptyMessage(0);
				}
			});

			break;
		case BODY:
			final ReturnCash returnCash = (ReturnCash) getItem(position);
			holder.returncashName.setText(returnCash.getSname());
			holder.returncashTime.setText(returnCash.getCreatedate());
			holder.returncashPhonetile.setText(returnCash.getGoodsname());
			GlideUtil.loadImage(context, returnCash.getPicurl(), holder.returncashImage);

			holder.returncashAcquire.setText(returnCash.getRebate() + "个");
			holder.returncashDate.setText(returnCash.getRebateday() + "个");
			// A fixed max of 100 makes percent a 0–100 value, so a percent of "40" fills 40 of
			// 100. Only the secondary progress is set here.
			holder.progressBar.setMax(100);
			holder.progressBar.setSecondaryProgress(Utils.strToInt(returnCash.getPercent()));

			// Only the values 0 and 1 change the badge: 0 hides it and 1 shows it.
			if (returnCash.getIsyong() == 0)
			{
				holder.yongjin.setVisibility(View.GONE);

			}
			else if (returnCash.getIsyong() == 1)
			{
				holder.yongjin.setVisibility(View.VISIBLE);
			}
			holder.linearLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent returnDetail = new Intent(context, AccountScheduleActivity.class);
					// The list id extra is added only when it is non-null and non-empty; otherwise
					// the schedule screen starts with no extra.
					if (null != returnCash.getListid() && !returnCash.getListid().equals(""))
					{
						returnDetail.putExtra("rcashDetail", returnCash.getListid());
					}
					context.startActivity(returnDetail);
				}
			});
			break;
		}
		return convertView;
	}

	/**
	 * Header holder whose package-private fields getView reads directly.
	 */
	class HeadViewHolder
	{
		TextView totalMoney;
		TextView money;
		TextView strip;
		TextView gets;
	}

	/**
	 * Body holder, filled once per inflated row and reused on recycling.
	 */
	static class ViewHolder
	{

		public TextView returncashName;
		public TextView returncashTime;
		public ImageView returncashImage;
		public TextView returncashPhonetile;
		public ProgressBar progressBar;
		public LinearLayout linearLayout;
		private TextView returncashAcquire;
		private TextView returncashDate;
		public ImageView yongjin;
	}
}
