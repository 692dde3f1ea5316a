/*
 * Shows a gold bean ranking as rows of list_goldbean_ranking, one per GoldPeasInfo, in list order.
 * Each row shows the rank number, a possibly shortened nickname, a count and a circular avatar.
 * The first three positions get their own badge drawable and name colour, while all other rows
 * share a grey style.
 */
package com.velrorel.wsh.mall.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.GoldPeasInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:金币排行适配器
 */
public class GoldBeanRanKingAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list. Row order follows that list, and the
	 * badge style depends on a row's position in it, not on the rank number field.
	 */
	public List<GoldPeasInfo> list = new ArrayList<GoldPeasInfo>();
	private AutoLayoutActivity context;

	public GoldBeanRanKingAdapter(AutoLayoutActivity context, List<GoldPeasInfo> list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = (View) this.mInflater.inflate(R.layout.list_goldbean_ranking, parent, false);
			holder = new ViewHolder();
			holder.goldBeanRankingBianHao = (TextView) convertView.findViewById(R.id.goldBeanRankingBianHao);
			holder.goldBeanRankingName = (TextView) convertView.findViewById(R.id.goldBeanRankingName);
			holder.goldBeanRankingHead = (ImageView) convertView.findViewById(R.id.goldBeanRankingHead);
			holder.goldBeanRankingNum = (TextView) convertView.findViewById(R.id.goldBeanRankingNum);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		GoldPeasInfo dateXQinfo = (GoldPeasInfo) this.getItem(position);
		holder.goldBeanRankingBianHao.setText(dateXQinfo.getTopnum()+"");
		// getNicheng must not be null here. Names over 15 characters show the first 10 plus "...".
		// For example, a 16-character name shows 10 characters and the dots, while a 15-character
		// name shows in full.
		if (dateXQinfo.getNicheng().length() > 15) {
			holder.goldBeanRankingName.setText(dateXQinfo.getNicheng().substring(0, 10) + "...");
		} else {
			holder.goldBeanRankingName.setText(dateXQinfo.getNicheng());
		}
		holder.goldBeanRankingNum.setText(dateXQinfo.getNum());
		GlideUtil.loadCircleImage(context, dateXQinfo.getFacepicurl(), holder.goldBeanRankingHead);
		// Every branch sets both the background and the text colour, because a recycled row keeps
		// the style of the row that used it before. For example, a view first used at position 0
		// would otherwise keep its red name when reused at position 8.
		if(position==0){
			holder.goldBeanRankingBianHao.setBackgroundResource(R.drawable.w_goldbean_1);
			holder.goldBeanRankingName.setTextColor(Color.rgb(255, 103, 103));
		}else if(position==1){
			holder.goldBeanRankingBianHao.setBackgroundResource(R.drawable.w_goldbean_2);
			holder.goldBeanRankingName.setTextColor(Color.rgb(255, 142, 66));
		}else if(position==2){
			holder.goldBeanRankingBianHao.setBackgroundResource(R.drawable.w_goldbean_3);
			holder.goldBeanRankingName.setTextColor(Color.rgb(72, 203, 255));
		}else{
			holder.goldBeanRankingBianHao.setBackgroundResource(R.drawable.w_goldbean_4);
			holder.goldBeanRankingName.setTextColor(Color.rgb(153,153,153));
		}
		
		return convertView;
	}

	static class ViewHolder {
		public TextView goldBeanRankingBianHao;
		public TextView goldBeanRankingName;
		public ImageView goldBeanRankingHead;
		public TextView goldBeanRankingNum;
	}

	protected LayoutInflater mInflater;

}
