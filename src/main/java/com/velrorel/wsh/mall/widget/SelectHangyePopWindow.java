/*
 * A popup that lists HangYeEntity items in a ListView. Tapping a row stores its position, closes
 * the popup and then calls the listener, which reads the chosen item back through getHangye().
 * setListerner must be called before the first tap, because onSelect is called without a null
 * check.
 */
package com.velrorel.wsh.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.HangyeAdapter;
import com.velrorel.wsh.mall.entity.HangYeEntity;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;

import java.util.List;

public class SelectHangyePopWindow extends BasePopupWindow {

	Context mContext;

	List<HangYeEntity> mList;

	ListView mListView;

	HangyeAdapter mAdapter;

	private OnSelectExpListener mListener;

	/**
	 * The index starts at 0, so getHangye() before any tap returns the first item. With an empty
	 * list it throws instead.
	 */
	private int curIndex = 0;

	public SelectHangyePopWindow(AutoLayoutActivity context,
			List<HangYeEntity> list) {
		super(LayoutInflater.from(context).inflate(
				R.layout.popup_window_select_hangye, null),
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mContext = context;
		mList = list;
		mListView = (ListView) findViewById(R.id.mListView);
		mAdapter = new HangyeAdapter(context, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The position is stored before dismiss and the callback, so a listener that calls
				// getHangye() inside onSelect already sees the tapped row.
				curIndex = position;
				dismiss();
				mListener.onSelect();
			}
		});
	}

	public HangYeEntity getHangye() {
		return mList.get(curIndex);
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initEvents() {

	}

	@Override
	public void init() {

	}

	public void setListerner(OnSelectExpListener listener) {
		mListener = listener;
	}

	public interface OnSelectExpListener {
		void onSelect();
	}
}
