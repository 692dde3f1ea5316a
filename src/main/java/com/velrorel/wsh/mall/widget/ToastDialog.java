/*
 * A dialog used like a toast. It shows one line of text with an icon picked by type: 0 for
 * failure, 1 for success and 2 for warning. The window has a transparent background and no title,
 * and touches outside it do not cancel it. Nothing in the class dismisses it, so closing it is
 * left to whoever shows it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.rhto2o.meng.autowww.R;

@SuppressLint("ValidFragment")
public class ToastDialog extends DialogFragment {

	// 0：失败，1：成功，2：警告
	private int type;
	private String text;

	public ToastDialog(int type, String text) {
		this.type = type;
		this.text = text;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View toastRoot = inflater.inflate(R.layout.common_toast, null);
		TextView mTextTV = (TextView) toastRoot.findViewById(R.id.mTextTV);
		mTextTV.setText(text);
		ImageView mImageView = (ImageView) toastRoot
				.findViewById(R.id.mImageView);
		// A type outside 0 through 2 matches no case, so the ImageView keeps whatever image the
		// layout gives it.
		switch (type) {
		case 0:
			mImageView.setImageResource(R.drawable.w_icon_toast_failure);
			break;
		case 1:
			mImageView.setImageResource(R.drawable.w_icon_toast_success);
			break;
		case 2:
			mImageView.setImageResource(R.drawable.w_icon_toast_warn);
			break;
		}
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Turning off cancel-on-outside-touch keeps a stray tap from closing the message early.
		getDialog().setCanceledOnTouchOutside(false);
		
		return toastRoot;
	}

}
