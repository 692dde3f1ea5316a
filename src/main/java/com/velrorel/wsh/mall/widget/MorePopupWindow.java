/*
 * A wrap-content "more" popup inflated from its own layout, using the push-down-up animation. It
 * holds an OnMoreListener set through setMoreListener. Its click handler matches no ids, so any
 * click routed to it has no effect.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

/**
 * 更多弹出菜单
 * 
 */
@SuppressLint("ViewConstructor")
public class MorePopupWindow extends BasePopupWindow implements View.OnClickListener {

	Context mContext;
	private TextView mCollectTV;
	private TextView mShareTV;

	/**
	 * Stored by setMoreListener, replacing any earlier value.
	 */
	OnMoreListener listener;

	public MorePopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(
				R.layout.popup_window_more, null),
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.mContext=context;

		setAnimationStyle(R.style.Popup_Animation_PushDownUp);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	public void setMoreListener(OnMoreListener listener) {
		this.listener = listener;
	}
	
	public static interface OnMoreListener {
		void onMore();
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

}
