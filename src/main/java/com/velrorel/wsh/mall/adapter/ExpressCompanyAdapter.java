/*
 * Shows a list of express companies by name, one row per entity in the list given to the
 * constructor. Each row is inflated once and reused through a ViewHolder stored in the view's tag.
 * getItem returns the entity at a position as an Object, to be cast back to ExpressCompanyEntity.
 */
package com.velrorel.wsh.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.ExpressCompanyEntity;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递公司选择列表
 */
public class ExpressCompanyAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list, so the adapter shows that list and
	 * picks up changes to it after notifyDataSetChanged.
	 */
	public List<ExpressCompanyEntity> mDatas = new ArrayList<ExpressCompanyEntity>();

	private AutoLayoutActivity mContext;

	protected LayoutInflater mInflater;

	public ExpressCompanyAdapter(AutoLayoutActivity context, List<ExpressCompanyEntity> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_express_company, parent, false);
			holder = new ViewHolder();
			holder.mNameTV = (TextView) convertView.findViewById(R.id.mNameTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ExpressCompanyEntity entity = (ExpressCompanyEntity) getItem(position);
		// Only the expname field is shown.
		holder.mNameTV.setText(entity.getExpname());
		return convertView;
	}

	class ViewHolder {
		TextView mNameTV;
	}
}
