/*
 * Builds a confirm/cancel alert whose icon type, message and button labels come from the arguments
 * bundle, so a dialog the system recreates asks the same question. The callback is kept in a field
 * instead, so a recreated instance has none and its buttons only close the dialog.
 */
package com.velrorel.wsh.mall.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity.DialogCallback;

/**
 * 确认/取消对话框
 */
@SuppressLint("ValidFragment")
public class HandyDialog extends DialogFragment {

	private DialogCallback mCallback;

	public HandyDialog() {
	}

	public HandyDialog(int type, String text, String sureText, String cancleText, DialogCallback mCallback) {
		Bundle args = new Bundle();
		// Used as an index into icons in onCreateDialog; a value outside 0..2 shows no icon.
		args.putInt("type", type);// 0：失败，1：成功，2：警告
		args.putString("text", text);
		args.putString("sureText", sureText);
		args.putString("cancleText", cancleText);
		setArguments(args);
		this.mCallback = mCallback;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		int type = args.getInt("type");
		String text = args.getString("text");
		String sureText = args.getString("sureText");
		String cancleText = args.getString("cancleText");
		// Order must match the type codes: index 0 failure, 1 success, 2 warning.
		int[] icons = { R.drawable.w_icon_toast_failure, R.drawable.w_icon_toast_success, R.drawable.w_icon_toast_warn };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(text)
				.setPositiveButton(sureText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mCallback != null) {
							mCallback.sure();
						}
					}
				});
		if (type >= 0 && type < icons.length) {
			builder.setIcon(icons[type]);
		}
		// A null cancel label leaves the dialog with only the confirm button.
		if (cancleText != null) {
			builder.setNegativeButton(cancleText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mCallback != null) {
						mCallback.cancle();
					}
				}
			});
		}
		return builder.create();
	}
}
