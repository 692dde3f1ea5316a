/*
 * Binds each ArticleInfo to a row with image, title, description, time, read count and like count,
 * reusing rows through a ViewHolder kept as the view's tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.ArticleInfo;
import com.velrorel.wsh.mall.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视界文章列表
 */
public class ArticleListAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list itself rather than a copy, so changes to that list appear after
	 * notifyDataSetChanged. The list must not be null, because getCount calls size() on it
	 * directly.
	 */
	private List<ArticleInfo> mDatas = new ArrayList<ArticleInfo>();

	private Context mContext;

	protected LayoutInflater mInflater;

	public ArticleListAdapter(Context context, List<ArticleInfo> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = list;
	}

	public void setData(List<ArticleInfo> list) {
		// Swaps in the new list reference and redraws at once.
		mDatas = list;
		notifyDataSetChanged();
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
		// A new row is inflated and its views are looked up once. A recycled row reuses the holder
		// from its tag, so every field below must be set to overwrite the previous item's values.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_article_list, parent, false);
			holder = new ViewHolder();
			holder.mImgPic = (ImageView) convertView.findViewById(R.id.mImgPic);
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.mTvTitle);
			holder.mTvDes = (TextView) convertView.findViewById(R.id.mTvDes);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.mTvTime);
			holder.mTvReadNum = (TextView) convertView.findViewById(R.id.mTvReadNum);
			holder.mTvZanNum = (TextView) convertView.findViewById(R.id.mTvZanNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ArticleInfo info = (ArticleInfo) getItem(position);
		// The image loads through GlideUtil with the context given at construction.
		GlideUtil.loadImage(mContext, info.getImgUrl(), holder.mImgPic);
		holder.mTvTitle.setText(info.getName());
		holder.mTvDes.setText(info.getDes());
		holder.mTvTime.setText(info.getCreateTime());
		holder.mTvReadNum.setText("阅读 " + info.getHits());// 阅读数
		holder.mTvZanNum.setText("赞 " + info.getZanNum());// 点赞数
		return convertView;
	}

	class ViewHolder {
		ImageView mImgPic;
		TextView mTvTitle, mTvDes, mTvTime, mTvReadNum, mTvZanNum;
	}
}
