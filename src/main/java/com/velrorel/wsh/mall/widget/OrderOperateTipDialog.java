/*
 * Shows a dialog without a title bar that displays a message passed in by the caller, with a close
 * icon, a confirm button and a cancel button. Any of the three dismisses the dialog, and only the
 * confirm button also calls the listener registered through setListener.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

@SuppressLint("ValidFragment")
public class OrderOperateTipDialog extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Message given to the constructor; it is copied into the tip TextView each time the view is
	 * created.
	 */
	private String tipContent;
	private OnOrderOperateListener listener;

	public OrderOperateTipDialog(String tip) {
		this.tipContent = tip;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_dialog_order_operate, null);
		TextView titleTV = (TextView) v.findViewById(R.id.mTipTV);
		titleTV.setText(tipContent);
		ImageView mCloseIV = (ImageView) v.findViewById(R.id.mCloseIV);
		mCloseIV.setOnClickListener(this);
		Button mSureBtn = (Button) v.findViewById(R.id.mSureBtn);
		mSureBtn.setOnClickListener(this);
		Button mCancleBtn = (Button) v.findViewById(R.id.mCancleBtn);
		mCancleBtn.setOnClickListener(this);
		// The transparent window background lets only the inflated layout's own shapes show, and
		// the title feature is requested before the view is returned.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Every click dismisses first, so the close icon and cancel button need no case of their
		// own and fall to default.
		dismiss();
		switch (v.getId()) {
		case R.id.mSureBtn:
			listener.onSure();
			break;
		default:
			break;
		}
	}

	public interface OnOrderOperateListener {
		public void onSure();
	}

	public void setListener(OnOrderOperateListener listener) {
		this.listener = listener;
	}

}
