/*
 * Lists SearchInfo entries as one text row each, showing the entry's search name, and recycles row
 * views through a static ViewHolder stored in the row tag.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.SearchInfo;

import java.util.List;

/**
 * 搜索历史记录列表
 */
public class SearchAdapter extends BaseAdapter {

	private Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * Held by reference with no setter, so changes the caller makes to this list appear only after
	 * the list view is told to redraw.
	 */
	private List<SearchInfo> mList;

	public SearchAdapter(Context context, List<SearchInfo> list) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_history, parent, false);
			holder = new ViewHolder();
			// 搜索词，点击时列表页从这里取出文字
			holder.search = (TextView) convertView.findViewById(R.id.search);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchInfo info = (SearchInfo) getItem(position);
		// getItem returns the entry at the same position, so the text shown here matches what
		// getItem(position) gives a click handler.
		holder.search.setText(info.getSearchname());
		return convertView;
	}

	static class ViewHolder {
		TextView search;
	}
}
