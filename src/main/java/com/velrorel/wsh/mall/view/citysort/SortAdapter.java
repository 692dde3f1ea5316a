/*
 * ListView adapter over a list of SortModel items. Each row shows the item's name, and the first
 * row of each letter group also shows the group's letter as a header. The list reference is stored
 * as given, not copied, and updateListView swaps it for another. getView asks
 * getPositionForSection whether its row is the first with that letter.
 */
package com.velrorel.wsh.mall.view.citysort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

import java.util.List;

/**
 * 城市列表适配器：每组首个城市上方显示首字母
 */
public class SortAdapter extends BaseAdapter {

	private List<SortModel> list;
	private Context mContext;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 数据变化时刷新列表
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_citysort, null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 该组第一个城市显示首字母
		String letter = mContent.getSortLetters();
		// With rows A, A, B, the B row at position 2 matches its first occurrence at 2 and shows
		// the header, while row 1 is set to GONE. Views are reused, so every row must set
		// visibility either way.
		if (letter != null && letter.length() > 0
				&& position == getPositionForSection(letter.charAt(0))) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(letter);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(mContent.getName());
		return view;
	}

	static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/**
	 * 首字母第一次出现的位置，没有则返回 -1
	 */
	public int getPositionForSection(int section) {
		// Linear scan, run once for each displayed row. The first letter is upper-cased before it
		// is compared with the char code, so 'B' (66) also matches "b".
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			if (sortStr != null && sortStr.length() > 0
					&& sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
