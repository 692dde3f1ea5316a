/*
 * Builds a popup menu of icon-and-title rows that wraps its content and uses the push-down-up
 * animation. Callers add rows one at a time with addItemMenu. Each row is appended to the inflated
 * content layout. When a row is tapped, the popup is dismissed and then the listener given with
 * that row is called.
 */
package com.velrorel.wsh.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单
 *
 */
public class HandyMenuPopupWindow extends BasePopupWindow {

	Context mContext;

	/**
	 * Holds one entry per added row, in insertion order. Only its size is read here, to tell the
	 * first row from the later ones.
	 */
	private List<OnHandyMenuListener> listeners = new ArrayList<>();

	private LinearLayout mContentLayout;

	public HandyMenuPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(
				R.layout.popup_window_handy_menu, null),
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.mContext=context;
		mContentLayout = (LinearLayout) findViewById(R.id.mContentLayout);
		setAnimationStyle(R.style.Popup_Animation_PushDownUp);
	}
	
	public void addItemMenu(int icon,String title,final OnHandyMenuListener listener){
		listeners.add(listener);
		View view=LayoutInflater.from(mContext).inflate(R.layout.item_handy_menu, null);
		View mLineView=view.findViewById(R.id.mLineView);
		// The first row hides its divider line, so lines appear only between rows. For example,
		// three rows show two lines.
		if(listeners.size()==1){
			mLineView.setVisibility(View.GONE);
		}else{
			mLineView.setVisibility(View.VISIBLE);
		}
		ImageView mIconIV=(ImageView) view.findViewById(R.id.mIconIV);
		TextView mTitleTV=(TextView) view.findViewById(R.id.mTitleTV);
		mIconIV.setImageResource(icon);
		mTitleTV.setText(title);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissal comes before the callback, so the listener runs with the popup already
				// closed.
				dismiss();
				listener.onMore();
			}
		});
		mContentLayout.addView(view);
	}

	
	public static interface OnHandyMenuListener {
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
