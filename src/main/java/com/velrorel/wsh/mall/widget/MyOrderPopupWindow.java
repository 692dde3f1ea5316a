/*
 * A full-screen popup that lists order filter options and records which one is chosen. The
 * constructor binds the given screens to MyOrderScreenAdapter. Tapping a row marks only that row
 * checked, stores its index in curType, tells the listener and closes the popup. Tapping the other
 * view closes the popup without a choice.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.adapter.MyOrderScreenAdapter;
import com.velrorel.wsh.mall.bean.MyOrderScreenInfo;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class MyOrderPopupWindow extends BasePopupWindow implements View.OnClickListener {

	Context mContext;
	private ListView mListView;
	private View mOtherView;

	private MyOrderScreenAdapter mAdapter;
	/**
	 * Index of the last chosen row, 0 until a row is tapped. It keeps its value when the popup is
	 * closed through the other view.
	 */
	private int curType=0;

    ArrayList<MyOrderScreenInfo> screens;
	/**
	 * The given list goes to the adapter, and selection marks are written onto the adapter's
	 * items.
	 */
	public MyOrderPopupWindow(Activity context,ArrayList<MyOrderScreenInfo> screens) {
		super(LayoutInflater.from(context).inflate(
				R.layout.popup_window_myorder_type, null),
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.mContext=context;
		this.screens=screens;

		setAnimationStyle(R.style.Popup_Animation_PushDownUp);

		mListView=(ListView) findViewById(R.id.mListView);
		mOtherView=findViewById(R.id.mOtherView);

		mOtherView.setOnClickListener(this);

		mAdapter=new MyOrderScreenAdapter(context,screens);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Walks every item so exactly one ends up checked. For example, tapping position 2
				// of 4 leaves items 0, 1 and 3 unchecked.
				for (int i = 0; i < mAdapter.mDatas.size(); i++) {
					if(i==position){
						curType=i;
						mAdapter.mDatas.get(i).setCheck(true);
					}else {
						mAdapter.mDatas.get(i).setCheck(false);
					}
				}
				mAdapter.notifyDataSetChanged();
				// The listener is called before dismissal and is not null-checked, so it must be
				// set beforehand. It can read getCurType to get the new index.
				listener.onMore();
				dismiss();
			}
		});
	}


	public int getCurType(){
    	return curType;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap here closes the popup without changing curType or calling the listener.
		case R.id.mOtherView:
			dismiss();
			break;
		}
	}
	
	public void setMoreListener(OnOrderItemListener listener) {
		this.listener = listener;
	}
	
	public static interface OnOrderItemListener {
		void onMore();
	}

	OnOrderItemListener listener;

	@Override
	public void initViews() {

	}

	@Override
	public void initEvents() {

	}

	@Override
	public void init() {

	}

}
