/*
 * Binds each ArticleInfo to a numbered row with title and creation time, reusing rows through a
 * ViewHolder kept as the view's tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.ArticleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情页底部的推荐/最新/阅读排行列表
 */
public class ArticleTypeListAdapter extends BaseAdapter {
	private List<ArticleInfo> mDatas = new ArrayList<ArticleInfo>();

	private Context mContext;

	protected LayoutInflater mInflater;

	public ArticleTypeListAdapter(Context context, List<ArticleInfo> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = list;
	}

	public void setData(List<ArticleInfo> list) {
		// Unlike ArticleListAdapter, null is allowed here: getCount then reports 0 rows.
		mDatas = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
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
			// Inflating against the parent without attaching keeps the layout parameters from the
			// XML.
			convertView = mInflater.inflate(R.layout.item_article_type_list, parent, false);
			holder = new ViewHolder();
			holder.mTvNum = (TextView) convertView.findViewById(R.id.mTvNum);
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.mTvTitle);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.mTvTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ArticleInfo info = (ArticleInfo) getItem(position);
		// The rank comes from the position, so position 0 shows 1 and the tenth row shows 10.
		// Reordering the list renumbers the rows.
		holder.mTvNum.setText((position + 1) + "");// 序号
		holder.mTvTitle.setText(info.getName());
		holder.mTvTime.setText(info.getCreateTime());
		return convertView;
	}

	class ViewHolder {
		TextView mTvNum, mTvTitle, mTvTime;
	}
}
