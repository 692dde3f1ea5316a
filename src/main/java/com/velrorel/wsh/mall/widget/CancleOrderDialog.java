/*
 * Shows a bottom-anchored dialog for choosing why an order is cancelled. builder inflates the
 * layout, shows the order number, tracks the checked reason's text and creates the dialog, so it
 * must run before show. Confirm requires a non-empty reason, then dismisses and calls onCancle.
 * The cancel button only dismisses, and getLiyou returns the reason text.
 */
package com.velrorel.wsh.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.entity.OrderEntity;

/**
 * 取消订单：选择取消原因
 */
public class CancleOrderDialog implements View.OnClickListener {

	public interface OnCancleOrderListener {
		void onCancle();
	}

	private Context mContext;
	private Dialog mDialog;
	private Display mDisplay;
	private OrderEntity mEntity;
	private RadioGroup mLiyouRG;
	/**
	 * Empty means no reason is chosen, and confirm is refused while it stays empty.
	 */
	private String mLiyou = "";// 取消原因

	private OnCancleOrderListener mListener;

	public CancleOrderDialog(Context context, OrderEntity entity) {
		mContext = context;
		mEntity = entity;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The display is captured here so builder can stretch the content to the screen width.
		mDisplay = windowManager.getDefaultDisplay();
	}

	public void setListener(OnCancleOrderListener listener) {
		mListener = listener;
	}

	public CancleOrderDialog builder() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_dialog_cancle_order, null);
		// Sets the minimum width to the full display width so the dialog spans the screen.
		view.setMinimumWidth(mDisplay.getWidth());

		TextView mOrderNoTV = (TextView) view.findViewById(R.id.mOrderNoTV);
		if (mEntity != null && mEntity.getOrderno() != null) {
			mOrderNoTV.setText("订单号：" + mEntity.getOrderno());
		}
		mLiyouRG = (RadioGroup) view.findViewById(R.id.mLiyouRG);
		mLiyouRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) group.findViewById(checkedId);
				// A null button, for example when the group's check is cleared, resets the reason
				// to empty.
				mLiyou = rb == null ? "" : rb.getText().toString();
			}
		});
		Button mSureBtn = (Button) view.findViewById(R.id.mSureBtn);
		Button mCancleBtn = (Button) view.findViewById(R.id.mCancleBtn);
		mSureBtn.setOnClickListener(this);
		mCancleBtn.setOnClickListener(this);

		mDialog = new Dialog(mContext, R.style.DiquSheetDialogStyle);
		mDialog.setContentView(view);
		Window dialogWindow = mDialog.getWindow();
		// Bottom-left gravity with zero offsets pins the window to the bottom-left corner.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public void show() {
		mDialog.show();
	}

	/** 选中的取消原因 */
	public String getLiyou() {
		return mLiyou;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mSureBtn:
			if (mLiyou == null || mLiyou.equals("")) {
				Toast.makeText(mContext, "请选择取消原因", Toast.LENGTH_SHORT).show();
				return;
			}
			// The dialog closes before the listener runs. A listener that needs the reason reads
			// it through getLiyou.
			mDialog.dismiss();
			if (mListener != null) {
				mListener.onCancle();
			}
			break;
		case R.id.mCancleBtn:
			mDialog.dismiss();
			break;
		}
	}
}
