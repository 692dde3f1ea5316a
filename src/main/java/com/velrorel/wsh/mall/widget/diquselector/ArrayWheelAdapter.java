/*
 * Supplies wheel rows from an array, showing each element's toString in a centred, single-line
 * text view. A convertView is reused when it is already a TextView, and otherwise a styled one is
 * created. Data-set observers are kept in a list.
 */
package com.velrorel.wsh.mall.widget.diquselector;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组数据的滚轮适配器
 *
 * @param <T> 条目类型，显示 toString()
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private Context mContext;
	private T[] mItems;
	private List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

	public ArrayWheelAdapter(Context context, T[] items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getItemsCount() {
		// A null array counts as zero items.
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside the array returns null instead of throwing.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView tv = getTextView(convertView);
		T item = mItems[index];
		// A null element shows as empty text.
		tv.setText(item == null ? "" : item.toString());
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView tv = getTextView(convertView);
		tv.setText("");
		return tv;
	}

	private TextView getTextView(View convertView) {
		// A reused view keeps the styling it received when it was created.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// Adds 8dp of top and bottom padding, which sets each row's height.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				mContext.getResources().getDisplayMetrics());
		tv.setPadding(0, padding, 0, padding);
		return tv;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Duplicates are allowed, and remove drops only the first matching entry.
		mObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservers.remove(observer);
	}
}
